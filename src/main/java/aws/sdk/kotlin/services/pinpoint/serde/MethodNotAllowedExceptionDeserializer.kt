/*
 * Fills a MethodNotAllowedException builder, supplied by the caller, from a raw JSON error body.
 * Only the Message and RequestID keys are read, and any other key is skipped.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.MethodNotAllowedException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeMethodNotAllowedExceptionError(builder: MethodNotAllowedException.Builder, payload: ByteArray) {

    // A new JSON deserializer is created here over the payload bytes, whereas the document
    // deserializers are given one by their caller.
    val deserializer = JsonDeserializer(payload)
    val id = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Message"))
    val rId = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RequestID"))
    val objDescriptor = SdkObjectDescriptor.build {
        field(id)
        field(rId)
    }

    // Nothing is built or returned here; the caller keeps the builder and builds the exception
    // after this returns.
    deserializer.deserializeStruct(objDescriptor) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                id.index -> builder.message = deserializeString()
                rId.index -> builder.requestId = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
