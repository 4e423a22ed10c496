/*
 * Fills a ForbiddenException builder from a raw JSON error body. It creates its own
 * JsonDeserializer over the payload bytes and copies Message and RequestID into the builder. It
 * returns nothing, so building the exception is left to the caller.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.ForbiddenException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeForbiddenExceptionError(builder: ForbiddenException.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val MessageDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Message"))
    // The JSON key is spelled "RequestID", while the builder property is requestId.
    val RequestIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RequestID"))
    val descriptor = SdkObjectDescriptor.build {
        field(MessageDescriptor)
        field(RequestIdDescriptor)
    }

    deserializer.deserializeStruct(descriptor) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                MessageDescriptor.index -> builder.message = deserializeString()
                RequestIdDescriptor.index -> builder.requestId = deserializeString()
                // Keys other than these two are skipped, and no correctErrors call is made here;
                // the filled builder is left to the caller.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
