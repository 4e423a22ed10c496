/*
 * Writes an EndpointSendConfiguration as a JSON object, emitting only the properties that are
 * non-null, in the order of the statements in the serializeStruct block. String properties go out
 * as plain fields, Context is written as a map of its entries as they stand, and Substitutions is
 * written as a map whose values are string lists.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.EndpointSendConfiguration
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeEndpointSendConfigurationDocument(
    serializer: Serializer,
    input: EndpointSendConfiguration
) {
    val BODYOVERRIDE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("BodyOverride"))
    val CONTEXT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Context"))
    val RAWCONTENT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RawContent"))
    val SUBSTITUTIONS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Substitutions"))
    // Describes each Substitutions value as a list; it has no serial name and is not registered in
    // OBJ_DESCRIPTOR because it is only passed to listEntry.
    val SUBSTITUTIONS_MAP_VALUE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List)
    val TITLEOVERRIDE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TitleOverride"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(BODYOVERRIDE_DESCRIPTOR)
        field(CONTEXT_DESCRIPTOR)
        field(RAWCONTENT_DESCRIPTOR)
        field(SUBSTITUTIONS_DESCRIPTOR)
        field(TITLEOVERRIDE_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.bodyOverride?.let { field(BODYOVERRIDE_DESCRIPTOR, it) }
        input.context?.let { context ->
            mapField(CONTEXT_DESCRIPTOR) {
                for ((mapKey, mapValue) in context) {
                    entry(mapKey, mapValue)
                }
            }
        }
        input.rawContent?.let { field(RAWCONTENT_DESCRIPTOR, it) }
        input.substitutions?.let { substitutions ->
            mapField(SUBSTITUTIONS_DESCRIPTOR) {
                for ((mapKey, mapValue) in substitutions) {
                    // Each key becomes a list entry holding its strings in their existing order,
                    // so {"name": ["A", "B"]} is written as "name": ["A", "B"], and a key whose
                    // list is empty is still written.
                    listEntry(mapKey, SUBSTITUTIONS_MAP_VALUE_DESCRIPTOR) {
                        for (stringItem in mapValue) {
                            serializeString(stringItem)
                        }
                    }
                }
            }
        }
        input.titleOverride?.let { field(TITLEOVERRIDE_DESCRIPTOR, it) }
    }
}
