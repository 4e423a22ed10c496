/*
 * Reads a MessageResponse from a JSON object by looping over its keys and filling a builder, then
 * calls correctErrors before build. Each known key is matched by its descriptor's index. The two
 * map-valued keys are read entry by entry, and each value is handed to a nested document
 * deserializer. Unknown keys are skipped, so extra fields in the response do not break the read.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.EndpointMessageResult
import aws.sdk.kotlin.services.pinpoint.model.MessageResponse
import aws.sdk.kotlin.services.pinpoint.model.MessageResult
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import java.util.LinkedHashMap

fun deserializeMessageResponseDocument(deserializer: Deserializer): MessageResponse {
    var builder = MessageResponse.Builder()
    val applicationIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ApplicationId"))
    val endpointResultDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("EndpointResult"))
    val requestIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RequestId"))
    val resultDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Result"))
    val objDescriptor = SdkObjectDescriptor.build {
        field(applicationIdDescriptor)
        field(endpointResultDescriptor)
        field(requestIdDescriptor)
        field(resultDescriptor)
    }

    deserializer.deserializeStruct(objDescriptor) {
        // findNextFieldIndex returns null once the object has no more keys, and that is the only
        // way out of this loop.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                applicationIdDescriptor.index -> builder.applicationId = deserializeString()
                endpointResultDescriptor.index -> builder.endpointResult = deserializer.deserializeMap(endpointResultDescriptor) {
                    // A LinkedHashMap keeps the entries in the order they appear in the payload.
                    val map0 = LinkedHashMap<String, EndpointMessageResult>()
                    while (hasNextEntry()) {
                        val key0 = key()
                        // An entry whose value is JSON null is consumed by deserializeNull and
                        // left out of the map, so for {"a": null, "b": {...}} only key b is kept.
                        if (nextHasValue()) {
                            map0[key0] = deserializeEndpointMessageResultDocument(deserializer)
                        } else {
                            deserializeNull()
                        }
                    }
                    map0
                }
                requestIdDescriptor.index -> builder.requestId = deserializeString()
                resultDescriptor.index -> builder.result = deserializer.deserializeMap(resultDescriptor) {
                    val map0 = LinkedHashMap<String, MessageResult>()
                    while (hasNextEntry()) {
                        val key0 = key()
                        if (nextHasValue()) {
                            map0[key0] = deserializeMessageResultDocument(deserializer)
                        } else {
                            deserializeNull()
                        }
                    }
                    map0
                }
                // Any key that matches no descriptor falls to the else branch, where its value is
                // skipped so that reading goes on at the next key.
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    // correctErrors runs after every key has been read and before build, so it sees the final set
    // of fields.
    builder.correctErrors()
    return builder.build()
}
