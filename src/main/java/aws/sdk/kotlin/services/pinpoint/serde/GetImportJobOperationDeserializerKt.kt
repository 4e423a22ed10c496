/*
 * Turns a failed GetImportJob HTTP response into a thrown exception. The restJson1 error code is
 * read from the headers and payload and mapped to a modeled exception deserializer, with a generic
 * fallback. Each exception gets metadata from the response, which has the body reattached.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.PinpointException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * The return type is Nothing, so every path throws: either the parse-failure exception or the
 * exception built from the error code.
 */
internal fun throwGetImportJobError(
    context: ExecutionContext,
    call: HttpCall,
    payload: ByteArray?
): Nothing {
    // The body is attached so the metadata and the modeled deserializers can read the payload
    // through the response.
    val response = call.response.withPayload(payload)
    val callWithBody = call.copy(response = response)

    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // An unparseable error body becomes a PinpointException whose cause is the parse failure.
        // Its metadata is set without error details.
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

    // The details passed here are the ones parsed above, so the exception carries the code that
    // selected it.
    setAseErrorMetadata(ex, response, errorDetails)
    throw ex
}
