/*
 * Raises the exception for a failed DeleteSmsTemplate call. It decodes the restJson1 error code
 * and message, then maps seven known codes to dedicated deserializers and everything else to a
 * plain PinpointException. Metadata from the response and the decoded details is attached before
 * the throw.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.PinpointException
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal fun throwDeleteSmsTemplateError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing  {
    val response = call.response.withPayload(payload)
    val baseCall = call.copy(response = response)
    // The headers come from the untouched response, and the payload is passed explicitly because
    // the body has already been consumed.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // An unparseable error body is reported as a PinpointException that wraps the parse error.
        // Its metadata has only the response and no error details.
        throw PinpointException("Failed to parse response as 'restJson1' error", ex).also {
            it.setAseErrorMetadata(baseCall.response, null)
        }
    }

    // An unlisted or unrecognised code still produces an exception, but without a specific
    // subtype.
    val ex = when (errorDetails.code) {
        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, baseCall, payload)
        "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, baseCall, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, baseCall, payload)
        "PayloadTooLargeException" -> PayloadTooLargeExceptionDeserializer().deserialize(context, baseCall, payload)
        "MethodNotAllowedException" -> MethodNotAllowedExceptionDeserializer().deserialize(context, baseCall, payload)
        "InternalServerErrorException" -> InternalServerErrorExceptionDeserializer().deserialize(context, baseCall, payload)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, baseCall, payload)
        else -> PinpointException(errorDetails.message)
    }

    // Both the specific and the generic branches get the same metadata, so callers can read status
    // and error details from whichever exception they catch.
    ex.setAseErrorMetadata(response, errorDetails)
    throw ex
}
