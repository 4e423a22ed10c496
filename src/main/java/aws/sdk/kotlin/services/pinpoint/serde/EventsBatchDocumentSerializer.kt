/*
 * Writes an EventsBatch as a JSON object with an optional nested Endpoint struct and an optional
 * Events map. Each nested value is handed to its own document serializer.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.EventsBatch
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

fun serializeEventsBatchDocument(serializer: Serializer, input: EventsBatch) {
    val EndpointDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Endpoint"))
    val EventsDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Events"))

    val objDescriptor = SdkObjectDescriptor.build {
        field(EndpointDescriptor)
        field(EventsDescriptor)
    }

    serializer.serializeStruct(objDescriptor) {
        // A null property writes no key at all rather than a JSON null.
        input.endpoint?.let { field(EndpointDescriptor, it, ::serializePublicEndpointDocument) }
        // A map that is non-null but empty still produces an Events key holding an empty object.
        // Each entry's value is written by serializeEventDocument.
        input.events?.let { inner ->
            mapField(EventsDescriptor) {
                inner.forEach {  (key, value) ->
                    entry(key, asSdkSerializable(value, ::serializeEventDocument))
                }
            }
        }
    }
}
