/*
 * Reads a JSON object into an ApnsPushNotificationTemplate by matching each incoming key against
 * seven local field descriptors and storing the values on a builder. Unknown keys are skipped. The
 * loop ends when the deserializer reports no further field, and the builder is then finalized and
 * built. The loop has the same shape as the channel response reader, except that Action is
 * converted from its string form into an enum.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.Action
import aws.sdk.kotlin.services.pinpoint.model.ApnsPushNotificationTemplate
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeApnsPushNotificationTemplateDocument(deserializer: Deserializer): ApnsPushNotificationTemplate {
    // Fields missing from the input remain unset on this builder. A key that appears twice keeps
    // its last value.
    val builder = ApnsPushNotificationTemplate.Builder()
    val actionDescriptor = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("Action"))
    val bodyDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Body"))
    val mediaUrlDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("MediaUrl"))
    val rawContentDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RawContent"))
    val soundDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Sound"))
    val titleDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Title"))
    val urlDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Url"))
    val descriptorBuilder = SdkObjectDescriptor.Builder()
    descriptorBuilder.field(actionDescriptor)
    descriptorBuilder.field(bodyDescriptor)
    descriptorBuilder.field(mediaUrlDescriptor)
    descriptorBuilder.field(rawContentDescriptor)
    descriptorBuilder.field(soundDescriptor)
    descriptorBuilder.field(titleDescriptor)
    descriptorBuilder.field(urlDescriptor)
    val descriptor = descriptorBuilder.build()
    deserializer.deserializeStruct(descriptor) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // Action arrives as a JSON string and passes through Action.fromValue before it is
                // stored on the builder.
                actionDescriptor.index -> builder.action = Action.fromValue(deserializeString())
                bodyDescriptor.index -> builder.body = deserializeString()
                mediaUrlDescriptor.index -> builder.mediaUrl = deserializeString()
                rawContentDescriptor.index -> builder.rawContent = deserializeString()
                soundDescriptor.index -> builder.sound = deserializeString()
                titleDescriptor.index -> builder.title = deserializeString()
                urlDescriptor.index -> builder.url = deserializeString()
                // The loop ends once findNextFieldIndex reports no more fields. Any unmatched key
                // instead falls to skipValue, which consumes its value so the next key can be
                // read.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // This is called only after the struct is fully consumed, and build then produces the template
    // from whichever fields were set.
    builder.correctErrors()
    return builder.build()
}
