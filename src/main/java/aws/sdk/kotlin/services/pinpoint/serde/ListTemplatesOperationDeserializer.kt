/*
 * Turns a failed ListTemplates HTTP response into a thrown PinpointException. The body is first
 * parsed as a restJson1 error to get a code and message. The code picks a per-error deserializer,
 * which receives a call whose response carries the already-read payload. The result is tagged with
 * error metadata before it is thrown, so the function never returns normally.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.PinpointException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

private fun throwListTemplatesError(context: ExecutionContext, call: HttpCall, payload: ByteArray): Nothing {
    val payloadResponse = call.response.withPayload(payload)
    val loggedCall = call.copy(response = payloadResponse)
    // A body that cannot be parsed as a restJson1 error is still thrown as a PinpointException. It
    // wraps the parse failure and carries the response, but no error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val msg = "Failed to parse response as 'restJson1' error"
        throw PinpointException(msg, ex).also {
            it.setAseErrorMetadata(loggedCall.response, null)
        }
    }

    // An unrecognised code falls back to a plain PinpointException with the parsed message.
    val ex = when (errorDetails.code) {
        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, loggedCall, payload) as PinpointException
        "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, loggedCall, payload) as PinpointException
        "MethodNotAllowedException" -> MethodNotAllowedExceptionDeserializer().deserialize(context, loggedCall, payload) as PinpointException
        "InternalServerErrorException" -> InternalServerErrorExceptionDeserializer().deserialize(context, loggedCall, payload) as PinpointException
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, loggedCall, payload) as PinpointException
        else -> PinpointException(errorDetails.message)
    }
    ex.setAseErrorMetadata(payloadResponse, errorDetails)
    throw ex
}
