/*
 * Converts a failed GetImportJobs HTTP response into a thrown exception, so the function never
 * returns normally. The body is first parsed as a restJson1 error to get an error code. That code
 * picks a matching modeled error deserializer, and any other code falls back to a generic
 * PinpointException that carries the parsed message. Whichever exception results gets AWS service
 * error metadata from the response attached before it is thrown.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.PinpointException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal fun throwGetImportJobsError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // Rebuilds the response with the already-read bytes as its body, and the copied call built
    // from it is what each error deserializer below receives along with the same payload.
    val payloadResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = payloadResponse)
    val errorDetails = try {
        // Reads the code and message from the original headers plus the raw bytes. Anything thrown
        // here is wrapped rather than allowed to escape as a raw parsing error.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val parseException = PinpointException("Failed to parse response as 'restJson1' error", ex)
        // No error details exist when parsing fails, so only response-level metadata is attached
        // and null is passed for the details.
        setAseErrorMetadata(parseException, wrappedCall.response, null)
        throw parseException
    }
    
    // The match is exact on the code string. For example, a code of "ThrottlingError" matches no
    // branch and yields a plain PinpointException.
    val exception = when (errorDetails.code) {
        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "PayloadTooLargeException" -> PayloadTooLargeExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "MethodNotAllowedException" -> MethodNotAllowedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerErrorException" -> InternalServerErrorExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> PinpointException(errorDetails.message)
    }
    
    // Metadata is attached in every case, including the fallback branch, using the rebuilt
    // response and the parsed details.
    setAseErrorMetadata(exception, payloadResponse, errorDetails)
    throw exception
}
