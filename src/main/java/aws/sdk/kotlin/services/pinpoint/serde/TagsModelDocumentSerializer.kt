/*
 * Writes a TagsModel as a struct with one map field named "tags", copying each key and value of
 * input.tags in as a map entry.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.TagsModel
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeTagsModelDocument(serializer: Serializer, input: TagsModel) {
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    val objDescriptor = SdkObjectDescriptor.build {
        field(TAGS_DESCRIPTOR)
    }
    serializer.serializeStruct(objDescriptor) {
        // A null tags map is left out entirely, but an empty non-null map still writes the "tags"
        // field, as an empty map.
        if (input.tags != null) {
            mapField(TAGS_DESCRIPTOR) {
                for ((key, value) in input.tags) {
                    entry(key, value)
                }
            }
        }
    }
}
