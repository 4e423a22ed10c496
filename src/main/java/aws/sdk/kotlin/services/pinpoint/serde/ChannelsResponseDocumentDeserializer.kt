/*
 * Reads a JSON object into a ChannelsResponse whose only known field, Channels, is a map of string
 * keys to ChannelResponse objects. Each map value is read by deserializeChannelResponseDocument on
 * the shared deserializer, and all other keys are skipped.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.ChannelResponse
import aws.sdk.kotlin.services.pinpoint.model.ChannelsResponse
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeChannelsResponseDocument(deserializer: Deserializer): ChannelsResponse {
    val builder = ChannelsResponse.Builder()
    val channelsDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Channels"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(channelsDescriptor)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                channelsDescriptor.index -> {
                    // Entries go in by key, so if the same key appears twice the later value wins.
                    val col0 = mutableMapOf<String, ChannelResponse>()
                    deserializer.deserializeMap(channelsDescriptor) {
                        while (hasNextEntry()) {
                            // The key has to be read before the value, because the value call
                            // moves the deserializer past this entry.
                            val k0 = key()
                            // Entries with a null value are dropped entirely: {"SMS": {...},
                            // "EMAIL": null} gives a map with only "SMS".
                            val el0 = if (nextHasValue()) deserializeChannelResponseDocument(deserializer) else { deserializeNull(); continue }
                            col0[k0] = el0
                        }
                    }
                    builder.channels = col0
                }
                // Reaching the end of the object stops the loop, and unknown keys are skipped.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
