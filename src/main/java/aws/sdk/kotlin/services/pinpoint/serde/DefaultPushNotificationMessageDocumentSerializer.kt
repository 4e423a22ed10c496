/*
 * Writes a DefaultPushNotificationMessage as a JSON object and emits each of its seven properties
 * only when it is non-null. Data is written with one plain value per key, while Substitutions maps
 * each key to a list of strings, so the two maps go through different entry calls.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.DefaultPushNotificationMessage
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun serializeDefaultPushNotificationMessageDocument(serializer: Serializer, input: DefaultPushNotificationMessage) {
    val actionDescriptor = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("Action"))
    val bodyDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Body"))
    val dataDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Data"))
    val silentPushDescriptor = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("SilentPush"))
    val substitutionsDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Substitutions"))
    // Describes each list value inside Substitutions. It has no key name and is left out of the
    // object descriptor because it is not a top-level field.
    val substitutionsContainerDescriptor = SdkFieldDescriptor(SerialKind.List)
    val titleDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Title"))
    val urlDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Url"))
    val objectDescriptor = SdkObjectDescriptor.build {
        field(actionDescriptor)
        field(bodyDescriptor)
        field(dataDescriptor)
        field(silentPushDescriptor)
        field(substitutionsDescriptor)
        field(titleDescriptor)
        field(urlDescriptor)
    }
    serializer.serializeStruct(objectDescriptor) {
        // Action is written as its value string.
        input.action?.let { field(actionDescriptor, it.value) }
        input.body?.let { field(bodyDescriptor, it) }
        input.data?.let { it ->
            mapField(dataDescriptor) {
                for ((key, value) in it) {
                    // Each Data pair becomes one map entry, with its value written as is.
                    entry(key, value)
                }
            }
        }
        // The check is for null, not for false, so an explicit false is still written and only an
        // unset value is left out.
        input.silentPush?.let { field(silentPushDescriptor, it) }
        input.substitutions?.let { it ->
            mapField(substitutionsDescriptor) {
                for ((key, value) in it) {
                    // Each substitution key gets an array that holds its strings in list order.
                    listEntry(key, substitutionsContainerDescriptor) { for (item in value) serializeString(item) }
                }
            }
        }
        input.title?.let { field(titleDescriptor, it) }
        input.url?.let { field(urlDescriptor, it) }
    }
}
