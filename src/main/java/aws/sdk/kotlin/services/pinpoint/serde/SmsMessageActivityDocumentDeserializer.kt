/*
 * Reads one JSON object into an SmsMessageActivity. It describes the four expected members by
 * their JSON names and walks the object's fields in whatever order they arrive, setting the
 * matching builder property for each. The nested MessageConfig object is handed to
 * deserializeJourneySmsMessageDocument with the same deserializer. A field that never appears
 * leaves its builder property unset, and the model is built only after the whole object has been
 * read.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.SmsMessageActivity
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeSmsMessageActivityDocument(deserializer: Deserializer): SmsMessageActivity {
    val builder = SmsMessageActivity.Builder()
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
    // findNextFieldIndex is matched against each descriptor's index, so every descriptor must be
    // registered in objDescriptor before this call. Unknown members go to skipValue so the loop
    // can move past them, and a null index means the object has ended, which breaks the loop.
    deserializer.deserializeStruct(objDescriptor) {
        while (true) {
            when (findNextFieldIndex()) {
                messageConfigDescriptor.index -> builder.messageConfig = deserializeJourneySmsMessageDocument(deserializer)
                nextActivityDescriptor.index -> builder.nextActivity = deserializeString()
                templateNameDescriptor.index -> builder.templateName = deserializeString()
                templateVersionDescriptor.index -> builder.templateVersion = deserializeString()
                null -> break
                else -> skipValue()
            }
        }
    }

    // The builder is corrected and built only after the struct block returns, so it sees every
    // field that was read.
    builder.correctErrors()
    return builder.build()
}
