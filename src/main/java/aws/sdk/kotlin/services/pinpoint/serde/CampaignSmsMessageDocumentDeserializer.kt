/*
 * Reads a JSON SMS campaign message object into a CampaignSmsMessage by matching each key to one
 * of six field descriptors and writing the decoded value into a builder. All six values arrive as
 * strings, and MessageType is converted to its enum through MessageType.fromValue. Keys not
 * described here are skipped. The builder is corrected and built once the object ends, so absent
 * keys keep the builder's defaults.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.CampaignSmsMessage
import aws.sdk.kotlin.services.pinpoint.model.MessageType
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeCampaignSmsMessageDocument(deserializer: Deserializer): CampaignSmsMessage {
    val builder = CampaignSmsMessage.Builder()
    val bodyDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Body"))
    val entityIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("EntityId"))
    // Declared as Enum, but the wire form is a string, which is why the branch below reads it with
    // deserializeString.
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
    deserializer.deserializeStruct(descriptor) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                bodyDescriptor.index -> builder.body = deserializeString()
                entityIdDescriptor.index -> builder.entityId = deserializeString()
                messageTypeDescriptor.index -> builder.messageType = MessageType.fromValue(deserializeString())
                originationNumberDescriptor.index -> builder.originationNumber = deserializeString()
                senderIdDescriptor.index -> builder.senderId = deserializeString()
                templateIdDescriptor.index -> builder.templateId = deserializeString()
                // findNextFieldIndex returns null once the object is exhausted, ending the loop; a
                // repeated key simply overwrites the earlier value.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
