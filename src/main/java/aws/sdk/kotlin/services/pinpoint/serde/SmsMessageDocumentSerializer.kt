/*
 * Writes an SmsMessage as a JSON object. Scalar and enum properties become string members, and
 * Substitutions becomes an object whose values are arrays of strings. Null properties are omitted.
 * Members are written in the order of the statements inside serializeStruct rather than the order
 * they were registered, so EntityId and TemplateId come after Substitutions.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.SmsMessage
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun serializeSmsMessageDocument(serializer: Serializer, input: SmsMessage) {
    val bodyDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Body"))
    val entityIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("EntityId"))
    val keywordDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Keyword"))
    val mediaUrlDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("MediaUrl"))
    val messageTypeDescriptor = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("MessageType"))
    val originationNumberDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("OriginationNumber"))
    val senderIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SenderId"))
    val substitutionsDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Substitutions"))
    // This descriptor has no name and is used for every value in the Substitutions map. It only
    // marks each value as a list, because the map key supplies the member name.
    val substitutionsItemDescriptor = SdkFieldDescriptor(SerialKind.List)
    val templateIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TemplateId"))
    val descriptorBuilder = SdkObjectDescriptor.Builder()
    descriptorBuilder.field(bodyDescriptor)
    descriptorBuilder.field(entityIdDescriptor)
    descriptorBuilder.field(keywordDescriptor)
    descriptorBuilder.field(mediaUrlDescriptor)
    descriptorBuilder.field(messageTypeDescriptor)
    descriptorBuilder.field(originationNumberDescriptor)
    descriptorBuilder.field(senderIdDescriptor)
    descriptorBuilder.field(substitutionsDescriptor)
    descriptorBuilder.field(templateIdDescriptor)
    val objDescriptor = descriptorBuilder.build()
    serializer.serializeStruct(objDescriptor) {
        input.body?.let { field(bodyDescriptor, it) }
        input.keyword?.let { field(keywordDescriptor, it) }
        input.mediaUrl?.let { field(mediaUrlDescriptor, it) }
        // The enum is written as its value string rather than as the Kotlin constant, which is why
        // the descriptor is SerialKind.Enum but the argument is it.value.
        input.messageType?.let { field(messageTypeDescriptor, it.value) }
        input.originationNumber?.let { field(originationNumberDescriptor, it) }
        input.senderId?.let { field(senderIdDescriptor, it) }
        input.substitutions?.let {
            mapField(substitutionsDescriptor) {
                for ((key, value) in it) {
                // Each map key becomes a member whose value is an array. For example, mapOf("Name"
                // to listOf("a", "b")) is written as "Substitutions":{"Name":["a","b"]}, and a key
                // with an empty list gets [].
                listEntry(key, substitutionsItemDescriptor) {
                        for (item in value) {
                            serializeString(item)
                        }
                    }
                }
            }
        }
        input.entityId?.let { field(entityIdDescriptor, it) }
        input.templateId?.let { field(templateIdDescriptor, it) }
    }
}
