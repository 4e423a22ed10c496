/*
 * Writes an SmsMessageActivity as a JSON object using the same four member names the deserializer
 * reads, so a value written here reads back with the same fields. Any property that is null is
 * left out of the object entirely rather than written as a JSON null.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.SmsMessageActivity
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun serializeSmsMessageActivityDocument(serializer: Serializer, input: SmsMessageActivity) {
    val messageConfigDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("MessageConfig"))
    val nextActivityDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextActivity"))
    val templateNameDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TemplateName"))
    val templateVersionDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TemplateVersion"))
    val descriptorBuilder = SdkObjectDescriptor.Builder()
    descriptorBuilder.field(messageConfigDescriptor)
    descriptorBuilder.field(nextActivityDescriptor)
    descriptorBuilder.field(templateNameDescriptor)
    descriptorBuilder.field(templateVersionDescriptor)
    val objDescriptor = descriptorBuilder.build()
    serializer.serializeStruct(objDescriptor) {
        // MessageConfig is a nested structure, so its descriptor is paired with
        // serializeJourneySmsMessageDocument, which writes the inner object through the same
        // serializer instead of as a plain value.
        input.messageConfig?.let { field(messageConfigDescriptor, it, ::serializeJourneySmsMessageDocument) }
        input.nextActivity?.let { field(nextActivityDescriptor, it) }
        input.templateName?.let { field(templateNameDescriptor, it) }
        input.templateVersion?.let { field(templateVersionDescriptor, it) }
    }
}
