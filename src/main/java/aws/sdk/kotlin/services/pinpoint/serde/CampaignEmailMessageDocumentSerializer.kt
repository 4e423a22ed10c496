/*
 * Writes a CampaignEmailMessage as a JSON object with the same five key names the matching
 * deserializer reads. Each property is written only when it is non-null, so an absent value
 * produces no key rather than a JSON null. The Headers list is emitted as an array, and each
 * element is written through serializeMessageHeaderDocument.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.CampaignEmailMessage
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

@OptIn(ExperimentalStdlibApi::class)
public fun Serializer.serializeCampaignEmailMessageDocument(input: CampaignEmailMessage) {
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

    // beginStruct opens the object, the apply block writes fields into it, and endStruct closes
    // it, so every field must be written between these two calls.
    beginStruct(objDescriptor)
        .apply {
            input.body?.let { field(bodyDescriptor, it) }
            input.fromAddress?.let { field(fromAddressDescriptor, it) }
            input.headers?.let { listField(headersDescriptor) {
                for (element0 in it) {
                    // Null entries in the headers list are left out, so a list of three with one
                    // null is written as a two-element array.
                    element0?.let {
                        serializeSdkSerializable(it.asSdkSerializable(Serializer::serializeMessageHeaderDocument))
                    }
                }
            } }
            input.htmlBody?.let { field(htmlBodyDescriptor, it) }
            input.title?.let { field(titleDescriptor, it) }
        }
        .endStruct()
}
