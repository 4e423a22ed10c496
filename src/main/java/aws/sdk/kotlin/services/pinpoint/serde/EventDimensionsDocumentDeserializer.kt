/*
 * Reads a JSON object into EventDimensions: Attributes and Metrics are maps from string keys to
 * dimension objects parsed by their own document deserializers, and EventType is one nested object
 * handed to deserializeSetDimensionDocument. Fields are dispatched by the descriptor index that
 * findNextFieldIndex reports, and keys outside these three are skipped.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.AttributeDimension
import aws.sdk.kotlin.services.pinpoint.model.EventDimensions
import aws.sdk.kotlin.services.pinpoint.model.MetricDimension
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeEventDimensionsDocument(deserializer: Deserializer): EventDimensions {
    val builder = EventDimensions.Builder()
    val ATTRIBUTES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Attributes"))
    val EVENTTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("EventType"))
    val METRICS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Metrics"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ATTRIBUTES_DESCRIPTOR)
        field(EVENTTYPE_DESCRIPTOR)
        field(METRICS_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        while (true) {
            when (findNextFieldIndex()) {
                ATTRIBUTES_DESCRIPTOR.index -> builder.attributes = deserializeMap {
            val col0 = mutableMapOf<String, AttributeDimension>()
            while (hasNextEntry()) {
                // The key is read before the value is checked so that a null entry still consumes
                // its key; the continue below then drops that entry, so {"a": {...}, "b": null}
                // gives a map holding only "a".
                val k0 = key()
                val v0 = if (nextHasValue()) {
                    deserializeAttributeDimensionDocument(deserializer)
                } else {
                    deserializeNull()
                    continue
                }
                col0[k0] = v0
            }
            col0
            }
                // Nested parsers receive the same deserializer and read from its current position
                // in the stream.
                EVENTTYPE_DESCRIPTOR.index -> builder.eventType = deserializeSetDimensionDocument(deserializer)
                METRICS_DESCRIPTOR.index -> builder.metrics = deserializeMap {
            val col0 = mutableMapOf<String, MetricDimension>()
            while (hasNextEntry()) {
                val k0 = key()
                val v0 = if (nextHasValue()) {
                    // Null metric values are dropped the same way as null attribute values.
                    deserializeMetricDimensionDocument(deserializer)
                } else {
                    deserializeNull()
                    continue
                }
                col0[k0] = v0
            }
            col0
            }
                null -> break
                else -> skipValue()
            }
        }
    }
    return builder.correctErrors()
        .build()
}
