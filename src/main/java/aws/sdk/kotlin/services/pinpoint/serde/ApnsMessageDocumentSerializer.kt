/*
 * Writes an ApnsMessage as a JSON object. It declares a field descriptor per JSON key, registers
 * them in an object descriptor, and then emits each non-null property of the input inside
 * serializeStruct. Null properties are left out entirely rather than written as JSON null. Two
 * properties are maps and take nested paths. Data writes its string entries directly.
 * Substitutions writes a list of strings under each key, using an extra element descriptor that
 * has no name. Fields are written in the order of the calls inside the struct block.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.ApnsMessage
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun serializeApnsMessageDocument(serializer: Serializer, input: ApnsMessage) {
    val apnsPushTypeDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("APNSPushType"))
    val actionDescriptor = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("Action"))
    val badgeDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("Badge"))
    val bodyDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Body"))
    val categoryDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Category"))
    val collapseIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CollapseId"))
    val dataDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Data"))
    val mediaUrlDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("MediaUrl"))
    val preferredAuthenticationMethodDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("PreferredAuthenticationMethod"))
    val priorityDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Priority"))
    val rawContentDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RawContent"))
    val silentPushDescriptor = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("SilentPush"))
    val soundDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Sound"))
    val substitutionsDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Substitutions"))
    // This descriptor has no JSON name because it describes only the list nested under each
    // Substitutions key, not a field of the message. For that reason it is not added to the object
    // descriptor below.
    val substitutionsValueDescriptor = SdkFieldDescriptor(SerialKind.List)
    val threadIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ThreadId"))
    val timeToLiveDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("TimeToLive"))
    val titleDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Title"))
    val urlDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Url"))
    val descriptorBuilder = SdkObjectDescriptor.Builder()
    descriptorBuilder.field(apnsPushTypeDescriptor)
    descriptorBuilder.field(actionDescriptor)
    descriptorBuilder.field(badgeDescriptor)
    descriptorBuilder.field(bodyDescriptor)
    descriptorBuilder.field(categoryDescriptor)
    descriptorBuilder.field(collapseIdDescriptor)
    descriptorBuilder.field(dataDescriptor)
    descriptorBuilder.field(mediaUrlDescriptor)
    descriptorBuilder.field(preferredAuthenticationMethodDescriptor)
    descriptorBuilder.field(priorityDescriptor)
    descriptorBuilder.field(rawContentDescriptor)
    descriptorBuilder.field(silentPushDescriptor)
    descriptorBuilder.field(soundDescriptor)
    descriptorBuilder.field(substitutionsDescriptor)
    descriptorBuilder.field(threadIdDescriptor)
    descriptorBuilder.field(timeToLiveDescriptor)
    descriptorBuilder.field(titleDescriptor)
    descriptorBuilder.field(urlDescriptor)
    val descriptor = descriptorBuilder.build()
    // Each property is checked for null on its own, so any mix of present and absent fields yields
    // a valid object holding only the present ones.
    serializer.serializeStruct(descriptor) {
        input.apnsPushType?.let { field(apnsPushTypeDescriptor, it) }
        // Action is an enum, so its value string is written rather than the enum object itself.
        input.action?.let { field(actionDescriptor, it.value) }
        input.badge?.let { field(badgeDescriptor, it) }
        input.body?.let { field(bodyDescriptor, it) }
        input.category?.let { field(categoryDescriptor, it) }
        input.collapseId?.let { field(collapseIdDescriptor, it) }
        // Only null skips this field. An empty map still writes the Data key with no entries, and
        // each key/value pair becomes one entry.
        input.data?.let { mapField(dataDescriptor) {
            for ((key, value) in it) {
                entry(key, value)
            }
        } }
        input.mediaUrl?.let { field(mediaUrlDescriptor, it) }
        input.preferredAuthenticationMethod?.let { field(preferredAuthenticationMethodDescriptor, it) }
        input.priority?.let { field(priorityDescriptor, it) }
        input.rawContent?.let { field(rawContentDescriptor, it) }
        input.silentPush?.let { field(silentPushDescriptor, it) }
        input.sound?.let { field(soundDescriptor, it) }
        // Each key gets its own list. For example, {"name": ["a","b"]} produces a Substitutions
        // object whose name key holds a two-element list of strings. A key whose list is empty is
        // still written, holding an empty list.
        input.substitutions?.let { mapField(substitutionsDescriptor) {
            for ((key, values) in it) {
                listEntry(key, substitutionsValueDescriptor) {
                    for (el in values) {
                        serializeString(el)
                    }
                }
            }
        } }
        // The remaining scalar fields follow the same rule: a null property produces no key.
        input.threadId?.let { field(threadIdDescriptor, it) }
        input.timeToLive?.let { field(timeToLiveDescriptor, it) }
        input.title?.let { field(titleDescriptor, it) }
        input.url?.let { field(urlDescriptor, it) }
    }
}
