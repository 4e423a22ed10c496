/*
 * Parses an error payload from raw bytes with its own JsonDeserializer and copies Message and
 * RequestID into the caller's TooManyRequestsException builder. Other keys are skipped. The
 * function returns nothing and never calls correctErrors or build, so the filled builder is its
 * only result.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.TooManyRequestsException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeTooManyRequestsExceptionError(builder: TooManyRequestsException.Builder, payload: ByteArray) {
        val deserializer = JsonDeserializer(payload)
        val MessageDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Message"))
val RequestIDDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RequestID"))

val descriptor = SdkObjectDescriptor {
        field(MessageDescriptor)
field(RequestIDDescriptor)

}

    deserializer.deserializeStruct(descriptor) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                MessageDescriptor.index -> builder.message = deserializeString()
RequestIDDescriptor.index -> builder.requestId = deserializeString()

                // Null ends the loop once the payload's top-level object has been fully read.
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    }
