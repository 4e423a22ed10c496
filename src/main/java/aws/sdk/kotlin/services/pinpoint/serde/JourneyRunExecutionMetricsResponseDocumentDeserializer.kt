/*
 * Reads one JSON object into a JourneyRunExecutionMetricsResponse by matching each key against
 * five registered field descriptors and copying the value into the builder. It uses the same loop
 * as the activity-level metrics reader, but without the activity fields: four strings plus a
 * Metrics map of strings. Keys that match no descriptor are skipped. When no field index remains,
 * correctErrors runs and build returns the result.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.JourneyRunExecutionMetricsResponse
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeJourneyRunExecutionMetricsResponseDocument(deserializer: Deserializer): JourneyRunExecutionMetricsResponse {
    val builder = JourneyRunExecutionMetricsResponse.Builder()
    val applicationIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ApplicationId"))
    val journeyIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("JourneyId"))
    val lastEvaluatedTimeDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("LastEvaluatedTime"))
    val metricsDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Metrics"))
    val runIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RunId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(applicationIdDescriptor)
        field(journeyIdDescriptor)
        field(lastEvaluatedTimeDescriptor)
        field(metricsDescriptor)
        field(runIdDescriptor)
    }
    return deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while(true) {
            when (findNextFieldIndex()) {
                applicationIdDescriptor.index -> builder.applicationId = deserializeString()
                journeyIdDescriptor.index -> builder.journeyId = deserializeString()
                lastEvaluatedTimeDescriptor.index -> builder.lastEvaluatedTime = deserializeString()
                // Null map values are consumed with deserializeNull so the reader stays in step,
                // then left out; an empty JSON object yields an empty map rather than leaving
                // metrics unassigned.
                metricsDescriptor.index -> builder.metrics = deserializer.deserializeMap(metricsDescriptor) {
                    val col0 = mutableMapOf<kotlin.String, kotlin.String>()
                    while (hasNextEntry()) {
                        val key1 = key()
                        val value1 = if (nextHasValue()) {
                            deserializeString()
                        } else {
                            deserializeNull()
                            null
                        }
                        if (value1 != null) { col0[key1] = value1 }
                    }
                    col0
                }
                runIdDescriptor.index -> builder.runId = deserializeString()
                // Ends the loop once findNextFieldIndex reports no further field, after which the
                // builder is finalised.
                null -> break@loop
                else -> skipValue()
            }
        }
        builder.correctErrors()
        return builder.build()
    }
}
