/*
 * Reads an EventsResponse whose single recognised key, Results, is a map from string keys to
 * ItemResponse objects. Each non-null entry value is handed to deserializeItemResponseDocument,
 * other keys are skipped, and the builder is finalized after the object closes.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.EventsResponse
import aws.sdk.kotlin.services.pinpoint.model.ItemResponse
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeEventsResponseDocument(deserializer: Deserializer): EventsResponse {
    val builder = EventsResponse.Builder()
    val ResultsDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Results"))
    val objDescriptor = SdkObjectDescriptor.build {
        field(ResultsDescriptor)
    }

    deserializer.deserializeStruct(objDescriptor) {
        loop@while(true) {
            when(findNextFieldIndex()) {
                    // The map and each entry value are read through the same deserializer that is
                    // passed into this function.
                    ResultsDescriptor.index -> builder.results = deserializer.deserializeMap(ResultsDescriptor) {
                        val col0 = mutableMapOf<String, ItemResponse>()
                        // For example, {"Results":{"a":{...},"b":null}} yields a map holding only
                        // "a". An empty Results object yields an empty map rather than leaving
                        // results unset.
                        while (hasNextEntry()) {
                            val key0 = key()
                            // entries with a null value are skipped
                            if (nextHasValue()) {
                                col0[key0] = deserializeItemResponseDocument(deserializer)
                            } else {
                                deserializeNull()
                            }
                        }
                        col0
                    }
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    builder.correctErrors()
    return builder.build()
}
