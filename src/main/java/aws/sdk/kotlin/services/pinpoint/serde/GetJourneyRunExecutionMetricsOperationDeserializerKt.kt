/*
 * Converts a failed HTTP call for the journey run execution metrics operation into a thrown
 * Pinpoint exception. The buffered payload is attached to a copy of the response. The restJson1
 * error code and message are read from the headers and body, and the code picks a dedicated
 * exception deserializer. AWS error metadata is then set on the result before it is thrown.
 */
@file:JvmName("GetJourneyRunExecutionMetricsOperationDeserializerKt")

package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.PinpointException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal fun throwGetJourneyRunExecutionMetricsError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val response = call.response.withPayload(payload)
    val errorCall = call.copy(response = response)
    val errorDetails = try {
        // If the error body cannot be parsed, a generic PinpointException wrapping the cause is
        // thrown, with metadata from the response but null error details.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (err: Exception) {
        throw PinpointException("Failed to parse response as 'restJson1' error", err).also {
            setAseErrorMetadata(it, errorCall.response, null)
        }
    }
    // A code not listed here falls through to a generic PinpointException carrying the parsed
    // message.
    val exception = when (errorDetails.code) {
        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, errorCall, payload)
        "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, errorCall, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, errorCall, payload)
        "PayloadTooLargeException" -> PayloadTooLargeExceptionDeserializer().deserialize(context, errorCall, payload)
        "MethodNotAllowedException" -> MethodNotAllowedExceptionDeserializer().deserialize(context, errorCall, payload)
        "InternalServerErrorException" -> InternalServerErrorExceptionDeserializer().deserialize(context, errorCall, payload)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, errorCall, payload)
        else -> PinpointException(errorDetails.message)
    }
    setAseErrorMetadata(exception, response, errorDetails)
    throw exception
}
