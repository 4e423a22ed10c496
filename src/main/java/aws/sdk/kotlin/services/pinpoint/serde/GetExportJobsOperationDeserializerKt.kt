/*
 * Turns a failed GetExportJobs HTTP response into a thrown exception. The body is reattached to
 * the response, the restJson1 error code and message are read from the headers and payload, and
 * the code selects one modeled exception deserializer. Error metadata is attached before any
 * exception leaves.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.PinpointException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * The return type is Nothing, so every path ends in a throw and a caller can treat this call as
 * terminal.
 */
internal fun throwGetExportJobsError(
    context: ExecutionContext,
    call: HttpCall,
    payload: ByteArray?
): Nothing {
    val response = call.response.withPayload(payload)
    // The copied call carries the body, so each modeled deserializer below receives the payload
    // bytes together with the response.
    val callWithBody = call.copy(response = response)

    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // A body that cannot be parsed as a restJson1 error still raises a PinpointException. The
        // parse failure is its cause, and its metadata is set with no error details.
        throw PinpointException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, callWithBody.response, null)
        }
    }

    // unknown or missing error codes fall back to the generic service exception
    val ex = when (errorDetails.code) {
        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, callWithBody, payload)
        "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, callWithBody, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, callWithBody, payload)
        "PayloadTooLargeException" -> PayloadTooLargeExceptionDeserializer().deserialize(context, callWithBody, payload)
        "MethodNotAllowedException" -> MethodNotAllowedExceptionDeserializer().deserialize(context, callWithBody, payload)
        "InternalServerErrorException" -> InternalServerErrorExceptionDeserializer().deserialize(context, callWithBody, payload)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, callWithBody, payload)
        else -> PinpointException(errorDetails.message)
    }

    // Metadata is set on whichever exception was chosen, including the generic fallback, so the
    // parsed error details travel with it.
    setAseErrorMetadata(ex, response, errorDetails)
    throw ex
}
