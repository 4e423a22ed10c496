/*
 * Writes a DefaultMessage as a JSON object with an optional Body string and an optional
 * Substitutions map whose values are lists of strings.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.DefaultMessage
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun serializeDefaultMessageDocument(serializer: Serializer, input: DefaultMessage) {
    val bodyDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Body"))
    val substitutionsDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Substitutions"))
    // This unnamed list descriptor describes each map value rather than a top-level key, so it is
    // not registered in the object descriptor.
    val substitutionsContainerDescriptor = SdkFieldDescriptor(SerialKind.List)
    val objectDescriptor = SdkObjectDescriptor.build {
        field(bodyDescriptor)
        field(substitutionsDescriptor)
    }
    serializer.serializeStruct(objectDescriptor) {
        input.body?.let { field(bodyDescriptor, it) }
        input.substitutions?.let { it ->
            mapField(substitutionsDescriptor) {
                for ((key, value) in it) {
                    // Each map entry becomes a key holding an array of its strings in list order;
                    // for example, name -> [A, B] writes "name": ["A","B"].
                    listEntry(key, substitutionsContainerDescriptor) { for (item in value) serializeString(item) }
                }
            }
        }
    }
}
