/*
 * Reads one JSON object into a JourneyRunExecutionActivityMetricsResponse. Seven field descriptors
 * are registered in an object descriptor, and a loop then asks for the next field index and
 * assigns the matching builder property until no fields remain. Six fields are plain strings, and
 * Metrics is a string-to-string map read entry by entry. Keys that match no descriptor are
 * skipped, and correctErrors runs before build produces the result.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.JourneyRunExecutionActivityMetricsResponse
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeJourneyRunExecutionActivityMetricsResponseDocument(deserializer: Deserializer): JourneyRunExecutionActivityMetricsResponse {
    val builder = JourneyRunExecutionActivityMetricsResponse.Builder()
    val activityTypeDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ActivityType"))
    val applicationIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ApplicationId"))
    val journeyActivityIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("JourneyActivityId"))
    val journeyIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("JourneyId"))
    val lastEvaluatedTimeDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("LastEvaluatedTime"))
    val metricsDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Metrics"))
    val runIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RunId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(activityTypeDescriptor)
        field(applicationIdDescriptor)
        field(journeyActivityIdDescriptor)
        field(journeyIdDescriptor)
        field(lastEvaluatedTimeDescriptor)
        field(metricsDescriptor)
        field(runIdDescriptor)
    }
    return deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while(true) {
            when (findNextFieldIndex()) {
                activityTypeDescriptor.index -> builder.activityType = deserializeString()
                applicationIdDescriptor.index -> builder.applicationId = deserializeString()
                journeyActivityIdDescriptor.index -> builder.journeyActivityId = deserializeString()
                journeyIdDescriptor.index -> builder.journeyId = deserializeString()
                lastEvaluatedTimeDescriptor.index -> builder.lastEvaluatedTime = deserializeString()
                // Metrics entries whose value is JSON null are consumed with deserializeNull and
                // dropped, so {"x": "1", "y": null} becomes a one-entry map; an empty JSON object
                // yields an empty map, and a repeated key keeps its last value.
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
                // A null index ends the loop; the else branch discards the value of any key that
                // matched no descriptor, so reading continues past it.
                null -> break@loop
                else -> skipValue()
            }
        }
        // Runs after all fields have been assigned and before build, so it sees every value taken
        // from the document.
        builder.correctErrors()
        return builder.build()
    }
}
