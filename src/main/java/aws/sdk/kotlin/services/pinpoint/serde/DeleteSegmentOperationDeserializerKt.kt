/*
 * Turns a failed DeleteSegment response into a thrown exception. The restJson1 error code is read
 * from the headers and body, and it picks one of seven modeled exception deserializers or falls
 * back to a generic PinpointException. Response metadata is attached on every path before the
 * throw. Its Nothing return type means the caller's code after the call is unreachable.
 */
@file:JvmName("DeleteSegmentOperationDeserializerKt")

package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.PinpointException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Parses the error from the payload in the response and throws the exception that
 * matches the parsed error code, or a generic [PinpointException] otherwise.
 *
 * @param context The execution context
 * @param call The [HttpCall] for the response received
 * @param payload The un-deserialized payload
 */
internal fun throwDeleteSegmentError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // Pairs the response with the payload bytes already read; this copy is what the metadata and
    // the per-code deserializers receive.
    val response = call.response.withPayload(payload)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // An unparseable error body becomes a PinpointException wrapping the cause, with metadata
        // set but no error details.
        throw PinpointException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, response, null)
        }
    }
    // For example, "BadRequestException" selects BadRequestExceptionDeserializer; an unmatched
    // code falls to the else branch with just the parsed message.
    val exception = when (errorDetails.code) {
        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, call.copy(response = response), payload)
        "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, call.copy(response = response), payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, call.copy(response = response), payload)
        "PayloadTooLargeException" -> PayloadTooLargeExceptionDeserializer().deserialize(context, call.copy(response = response), payload)
        "MethodNotAllowedException" -> MethodNotAllowedExceptionDeserializer().deserialize(context, call.copy(response = response), payload)
        "InternalServerErrorException" -> InternalServerErrorExceptionDeserializer().deserialize(context, call.copy(response = response), payload)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, call.copy(response = response), payload)
        else -> PinpointException(errorDetails.message)
    }
    setAseErrorMetadata(exception, response, errorDetails)
    throw exception
}
