/*
 * Writes an EventsRequest as a JSON object whose only key, BatchItem, maps each string key to an
 * EventsBatch written by serializeEventsBatchDocument. The whole request therefore nests through
 * that serializer and on into its endpoint and event serializers.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.EventsRequest
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

fun serializeEventsRequestDocument(serializer: Serializer, input: EventsRequest) {
    val BatchItemDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("BatchItem"))

    val objDescriptor = SdkObjectDescriptor.build {
        field(BatchItemDescriptor)
    }

    serializer.serializeStruct(objDescriptor) {
        // When batchItem is null, the object is written with no keys.
        input.batchItem?.let { inner ->
            mapField(BatchItemDescriptor) {
                inner.forEach {  (key, value) ->
                    entry(key, asSdkSerializable(value, ::serializeEventsBatchDocument))
                }
            }
        }
    }
}
