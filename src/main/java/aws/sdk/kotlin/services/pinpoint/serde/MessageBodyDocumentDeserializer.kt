/*
 * Reads a MessageBody object from JSON, mapping the Message and RequestID keys onto a builder that
 * is then checked and built.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.MessageBody
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeMessageBodyDocument(deserializer: Deserializer): MessageBody {
    val builder = MessageBody.Builder()
    val messageDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Message"))
    val requestIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RequestID"))
    // Each field's index comes from its registration in this object descriptor, and that index is
    // what findNextFieldIndex returns for a matching key.
    val objDescriptor = SdkObjectDescriptor.build {
        field(messageDescriptor)
        field(requestIdDescriptor)
    }

    deserializer.deserializeStruct(objDescriptor).apply {
        loop@while (true) {
            // Keys not in the descriptor are skipped, so {"Message":"x","Extra":1} sets only
            // message and leaves requestId unset; a null index ends the object.
            when (findNextFieldIndex()) {
                requestIdDescriptor.index -> builder.requestId = deserializeString()
                messageDescriptor.index -> builder.message = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // correctErrors runs even when the object had no known keys and nothing was set.
    builder.correctErrors()
    return builder.build()
}
