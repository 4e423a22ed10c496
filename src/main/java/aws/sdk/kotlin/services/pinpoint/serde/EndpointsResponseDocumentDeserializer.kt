/*
 * Reads a JSON object whose only recognised field, Item, is a list of endpoint objects, each
 * parsed by deserializeEndpointResponseDocument, and builds an EndpointsResponse from it; any
 * other field is skipped.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.EndpointResponse
import aws.sdk.kotlin.services.pinpoint.model.EndpointsResponse
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeEndpointsResponseDocument(deserializer: Deserializer): EndpointsResponse {
    val builder = EndpointsResponse.Builder()
    val ITEM_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Item"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ITEM_DESCRIPTOR)
    }
    // Loops over the object's fields until findNextFieldIndex returns null at its end;
    // unrecognised keys go to skipValue so their values are consumed and the stream stays aligned
    // for the next field.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        while (true) {
            when (findNextFieldIndex()) {
                ITEM_DESCRIPTOR.index -> builder.item = deserializeList {
            val col0 = mutableListOf<EndpointResponse>()
            while (hasNextElement()) {
                val el0 = if (nextHasValue()) {
                    deserializeEndpointResponseDocument(deserializer)
                } else {
                    // A null element is consumed and dropped, so an Item of [{...}, null, {...}]
                    // yields a list of two endpoints.
                    deserializeNull()
                    continue
                }
                col0.add(el0)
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
