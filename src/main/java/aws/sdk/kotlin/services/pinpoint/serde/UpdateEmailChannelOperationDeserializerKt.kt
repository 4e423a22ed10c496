/*
 * Converts a failed email channel update response into a thrown exception. The restJson1 error
 * deserializer first reads the error code and message from the headers and payload. The code then
 * selects a typed exception deserializer, and unknown codes fall back to a plain
 * PinpointException. Service error metadata is attached to the exception before it is thrown, so
 * callers always get an exception and never a return value.
 */
@file:JvmName("UpdateEmailChannelOperationDeserializerKt")

package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.PinpointException
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal fun throwUpdateEmailChannelError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The payload bytes were already read, so a response carrying them is rebuilt and wrapped into
    // a call copy for the typed deserializers.
    val response = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = response)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val e = PinpointException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(e, wrappedCall.response, null)
        throw e
    }

    // Matching is exact on the code string; any unlisted or differently spelled code lands in the
    // else branch, which uses only the parsed message.
    val e = when (errorDetails.code) {
        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "PayloadTooLargeException" -> PayloadTooLargeExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "MethodNotAllowedException" -> MethodNotAllowedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerErrorException" -> InternalServerErrorExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> PinpointException(errorDetails.message)
    }

    // Metadata is set from the payload-carrying response together with the parsed details.
    setAseErrorMetadata(e, response, errorDetails)
    throw e
}
