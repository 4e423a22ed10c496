/*
 * Reads one JSON object into a DefaultPushNotificationTemplate. It matches the five expected keys
 * by descriptor index, in whatever order they appear, and sets the matching builder property.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.Action
import aws.sdk.kotlin.services.pinpoint.model.DefaultPushNotificationTemplate
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeDefaultPushNotificationTemplateDocument(deserializer: Deserializer): DefaultPushNotificationTemplate {
    val builder = DefaultPushNotificationTemplate.Builder()
    val actionDescriptor = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("Action"))
    val bodyDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Body"))
    val soundDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Sound"))
    val titleDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Title"))
    val urlDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Url"))
    // Registering the descriptors here assigns the indexes that the when branches compare, so each
    // descriptor has to be added before the struct is read.
    val descriptor = SdkObjectDescriptor.build {
        field(actionDescriptor)
        field(bodyDescriptor)
        field(soundDescriptor)
        field(titleDescriptor)
        field(urlDescriptor)
    }
    deserializer.deserializeStruct(descriptor) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // Action comes in as its wire string and is converted with Action.fromValue.
                actionDescriptor.index -> builder.action = deserializeString().let { Action.fromValue(it) }
                bodyDescriptor.index -> builder.body = deserializeString()
                soundDescriptor.index -> builder.sound = deserializeString()
                titleDescriptor.index -> builder.title = deserializeString()
                urlDescriptor.index -> builder.url = deserializeString()
                // A null from findNextFieldIndex ends the object. Any key besides the five falls
                // to else, and its value is skipped so that unknown keys do not stop the read.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // correctErrors is called once every key has been read and before build.
    builder.correctErrors()
    return builder.build()
}
