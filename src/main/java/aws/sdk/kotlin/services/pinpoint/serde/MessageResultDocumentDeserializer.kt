/*
 * Reads one MessageResult object from JSON into a builder, using the same key loop as the other
 * document deserializers. Each known key sets one builder property, unknown keys are skipped, and
 * the loop ends when no key remains. The builder goes through correctErrors before build returns
 * the result.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.DeliveryStatus
import aws.sdk.kotlin.services.pinpoint.model.MessageResult
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeMessageResultDocument(deserializer: Deserializer): MessageResult {
    var builder = MessageResult.Builder()
    // DeliveryStatus is declared as an enum kind, but it arrives as a JSON string and is converted
    // below.
    val deliveryStatusDescriptor = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("DeliveryStatus"))
    val messageIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("MessageId"))
    val statusCodeDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("StatusCode"))
    val statusMessageDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("StatusMessage"))
    val updatedTokenDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("UpdatedToken"))
    val objDescriptor = SdkObjectDescriptor.build {
        field(deliveryStatusDescriptor)
        field(messageIdDescriptor)
        field(statusCodeDescriptor)
        field(statusMessageDescriptor)
        field(updatedTokenDescriptor)
    }

    deserializer.deserializeStruct(objDescriptor) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // The raw string is read first and then mapped through DeliveryStatus.fromValue,
                // so the builder holds the enum type rather than the text.
                deliveryStatusDescriptor.index -> builder.deliveryStatus = deserializeString().let { DeliveryStatus.fromValue(it) }
                messageIdDescriptor.index -> builder.messageId = deserializeString()
                // StatusCode is read as a JSON number into an Int.
                statusCodeDescriptor.index -> builder.statusCode = deserializeInt()
                statusMessageDescriptor.index -> builder.statusMessage = deserializeString()
                updatedTokenDescriptor.index -> builder.updatedToken = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    builder.correctErrors()
    return builder.build()
}
