/*
 * Writes EventDimensions as the JSON object that deserializeEventDimensionsDocument reads, using
 * the same three field names; each map value and the EventType object are written by their own
 * document serializers.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.EventDimensions
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun serializeEventDimensionsDocument(serializer: Serializer, input: EventDimensions) {
    val ATTRIBUTES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Attributes"))
    val EVENTTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("EventType"))
    val METRICS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Metrics"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ATTRIBUTES_DESCRIPTOR)
        field(EVENTTYPE_DESCRIPTOR)
        field(METRICS_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null map is omitted, while a non-null empty map still writes the Attributes field with
        // no entries.
        input.attributes?.let { map ->
            mapField(ATTRIBUTES_DESCRIPTOR) {
                for ((key, v) in map) {
                    // asSdkSerializable wraps each value with its serializer so the map writer can
                    // emit it as a nested object under its key.
                    entry(key, v.asSdkSerializable(::serializeAttributeDimensionDocument))
                }
            }
        }
        input.eventType?.let { field(EVENTTYPE_DESCRIPTOR, it, ::serializeSetDimensionDocument) }
        input.metrics?.let { map ->
            mapField(METRICS_DESCRIPTOR) {
                for ((key, v) in map) {
                    entry(key, v.asSdkSerializable(::serializeMetricDimensionDocument))
                }
            }
        }
    }
}
