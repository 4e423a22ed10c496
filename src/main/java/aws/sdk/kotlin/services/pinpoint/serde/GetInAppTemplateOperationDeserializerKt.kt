/*
 * Converts a failed GetInAppTemplate HTTP response into a thrown exception, so the function never
 * returns normally. The body is parsed as a restJson1 error to get a code. That code picks a
 * modeled error deserializer, and any other code falls back to a PinpointException holding the
 * parsed message. Response metadata and the parsed details are attached to the result before it is
 * thrown.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.PinpointException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal fun throwGetInAppTemplateError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // Rebuilds the response with the read bytes as its body, and the copied call made from it is
    // passed to every branch below.
    val payloadResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = payloadResponse)
    val errorDetails = try {
        // A parse failure here is caught and rethrown as a PinpointException that keeps the cause.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val parseException = PinpointException("Failed to parse response as 'restJson1' error", ex)
        // Without parsed details, null is passed, so only response-level metadata is set.
        setAseErrorMetadata(parseException, wrappedCall.response, null)
        throw parseException
    }
    
    // The match is exact on the code string, and every code not listed ends in the else branch.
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
    
    // Metadata is set on whichever exception was chosen, including the fallback.
    setAseErrorMetadata(exception, payloadResponse, errorDetails)
    throw exception
}
