/*
 * Reads a JSON object into a CampaignEmailMessage. The four string fields are stored directly, and
 * the Headers array is rebuilt as a list of MessageHeader values. The descriptor indexes drive a
 * loop that ends when findNextFieldIndex returns null and skips keys it does not name. The builder
 * is then corrected and built.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.CampaignEmailMessage
import aws.sdk.kotlin.services.pinpoint.model.MessageHeader
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

public fun Deserializer.deserializeCampaignEmailMessageDocument(): CampaignEmailMessage {
    val builder = CampaignEmailMessage.Builder()
    val bodyDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Body"))
    val fromAddressDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("FromAddress"))
    val headersDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Headers"))
    val htmlBodyDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("HtmlBody"))
    val titleDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Title"))
    val objDescriptor = SdkObjectDescriptor.build {
        field(bodyDescriptor)
        field(fromAddressDescriptor)
        field(headersDescriptor)
        field(htmlBodyDescriptor)
        field(titleDescriptor)
    }

    deserializeStruct(objDescriptor) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                bodyDescriptor.index -> builder.body = deserializeString()
                fromAddressDescriptor.index -> builder.fromAddress = deserializeString()
                // The Headers array is read element by element into a new mutable list, and that
                // list becomes the builder's headers value.
                headersDescriptor.index -> builder.headers = deserializeList(headersDescriptor) {
                    val col0 = mutableListOf<MessageHeader>()
                    while (hasNextElement()) {
                        // A JSON null element is consumed with deserializeNull so the reader moves
                        // past it, and then it is dropped rather than stored. For example, an
                        // array of header, null, header yields a two-element list.
                        val el0 = if (nextHasValue()) {
                            deserializeMessageHeaderDocument()
                        } else {
                            deserializeNull()
                            null
                        }
                        if (el0 != null) { col0.add(el0) }
                    }
                    col0
                }
                htmlBodyDescriptor.index -> builder.htmlBody = deserializeString()
                titleDescriptor.index -> builder.title = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
