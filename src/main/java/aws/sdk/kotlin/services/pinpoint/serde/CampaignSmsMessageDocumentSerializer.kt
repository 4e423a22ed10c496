/*
 * Writes a CampaignSmsMessage as a JSON object using the same six wire names that
 * deserializeCampaignSmsMessageDocument reads, so the two functions mirror each other. Only
 * properties that are non-null are written, so a message with just Body set produces an object
 * with a single Body key.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.CampaignSmsMessage
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun serializeCampaignSmsMessageDocument(
    serializer: Serializer,
    input: CampaignSmsMessage
) {
    val bodyDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Body"))
    val entityIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("EntityId"))
    val messageTypeDescriptor = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("MessageType"))
    val originationNumberDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("OriginationNumber"))
    val senderIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SenderId"))
    val templateIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TemplateId"))
    val descriptor = SdkObjectDescriptor.build {
        field(bodyDescriptor)
        field(entityIdDescriptor)
        field(messageTypeDescriptor)
        field(originationNumberDescriptor)
        field(senderIdDescriptor)
        field(templateIdDescriptor)
    }
    serializer.serializeStruct(descriptor) {
        // Keys are written in the order of these calls, not the descriptor order, so EntityId
        // follows SenderId in the output.
        input.body?.let { field(bodyDescriptor, it) }
        // The enum is written as its value string, the same string MessageType.fromValue accepts
        // on the read side.
        input.messageType?.let { field(messageTypeDescriptor, it.value) }
        input.originationNumber?.let { field(originationNumberDescriptor, it) }
        input.senderId?.let { field(senderIdDescriptor, it) }
        input.entityId?.let { field(entityIdDescriptor, it) }
        input.templateId?.let { field(templateIdDescriptor, it) }
    }
}
