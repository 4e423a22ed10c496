/*
 * Reads one JSON object into an ActivitiesResponse. Two field descriptors, keyed by the JSON names
 * "Item" and "NextToken", are registered in an object descriptor. The struct loop then branches on
 * each field index the deserializer reports, filling the builder as it goes. The builder is built
 * after correctErrors runs.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.ActivitiesResponse
import aws.sdk.kotlin.services.pinpoint.model.ActivityResponse
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeActivitiesResponseDocument(deserializer: Deserializer): ActivitiesResponse {
    val builder = ActivitiesResponse.Builder()
    val itemDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Item"))
    val nextTokenDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val descriptor = SdkObjectDescriptor {
        field(itemDescriptor)
        field(nextTokenDescriptor)
    }
    deserializer.deserializeStruct(descriptor) {
        // The loop ends only when findNextFieldIndex returns null, which marks the end of the
        // object; keys that match no descriptor are consumed by skipValue.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                itemDescriptor.index -> {
                    val col0 = mutableListOf<ActivityResponse>()
                    deserializer.deserializeList(itemDescriptor) {
                        while (hasNextElement()) {
                            // A JSON null element is consumed with deserializeNull and then
                            // dropped, so [a, null, b] yields a two-element list.
                            val el0 = if (nextHasValue()) {
                                deserializeActivityResponseDocument(deserializer)
                            } else {
                                deserializeNull(); null
                            }
                            el0?.let { col0.add(it) }
                        }
                    }
                    // A new list is assigned each time "Item" appears, so if the key is repeated,
                    // the last occurrence wins.
                    builder.item = col0
                }
                nextTokenDescriptor.index -> builder.nextToken = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    builder.correctErrors()
    return builder.build()
}
