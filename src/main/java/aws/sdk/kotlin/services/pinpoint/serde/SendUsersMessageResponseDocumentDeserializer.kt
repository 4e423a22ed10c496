/*
 * Reads the JSON body of a send-users-message response into a SendUsersMessageResponse builder. It
 * walks the top-level object member by member, matching names through the object descriptor.
 * ApplicationId and RequestId are read as strings, and Result is rebuilt as a map of maps whose
 * inner values come from deserializeEndpointMessageResultDocument. The response is built only
 * after the whole object has been consumed.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.EndpointMessageResult
import aws.sdk.kotlin.services.pinpoint.model.SendUsersMessageResponse
import aws.smithy.kotlin.runtime.InternalApi
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

@OptIn(InternalApi::class)
fun deserializeSendUsersMessageResponseDocument(deserializer: Deserializer): SendUsersMessageResponse {
    val builder = SendUsersMessageResponse.Builder()
    val APPLICATIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ApplicationId"))
    val REQUESTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RequestId"))
    val resultDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Result"))
    // Descriptor for the inner maps of Result; it has no JSON name because those maps are map
    // values, not named members.
    val mapResultDescriptor = SdkFieldDescriptor(SerialKind.Map)
    val objectDescriptor = SdkObjectDescriptor.build {
        field(APPLICATIONID_DESCRIPTOR)
        field(REQUESTID_DESCRIPTOR)
        field(resultDescriptor)
    }

    deserializer.deserializeStruct(objectDescriptor) {
        loop@ while (true) {
            // findNextFieldIndex returns null once the object has no more members, which ends the
            // loop; a member that is not in the descriptor goes to skipValue, so its value is
            // consumed and ignored.
            when (findNextFieldIndex()) {
                APPLICATIONID_DESCRIPTOR.index -> builder.applicationId = deserializeString()
                REQUESTID_DESCRIPTOR.index -> builder.requestId = deserializeString()
                resultDescriptor.index -> {
                    val col0 = mutableMapOf<String, Map<String, EndpointMessageResult>>()
                    deserializer.deserializeMap(resultDescriptor) {
                        while (hasNextEntry()) {
                            val key0 = key()

                            // A null value drops its key, so {"u1": null} leaves no u1 entry in
                            // the result.
                            if (nextHasValue()) {
                                val col1 = mutableMapOf<String, EndpointMessageResult>()
                                deserializer.deserializeMap(mapResultDescriptor) {
                                    while (hasNextEntry()) {
                                        val key1 = key()

                                        // A null inner value is consumed and not stored, so {"u1":
                                        // {"e1": null}} gives u1 mapped to an empty map.
                                        if (nextHasValue()) {
                                            val value1 = deserializeEndpointMessageResultDocument(deserializer)
                                            col1.put(key1, value1)
                                        } else deserializeNull()
                                    }
                                }
                                val value0 = col1
                                col0.put(key0, value0)

                            } else deserializeNull()
                        }
                    }
                    // The map is assigned whole, so if Result appears twice the later one replaces
                    // the earlier one.
                    builder.result = col0
                }
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    builder.correctErrors()
    return builder.build()
}
