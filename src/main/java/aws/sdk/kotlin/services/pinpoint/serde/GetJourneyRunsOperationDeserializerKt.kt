/*
 * Raises the matching Pinpoint exception when the journey runs listing call returns a non-success
 * status. A copy of the call holding the buffered payload is passed to every error deserializer,
 * and the restJson1 error shape supplies the code and message. The same response and the parsed
 * details are recorded as error metadata on whatever is thrown.
 */
@file:JvmName("GetJourneyRunsOperationDeserializerKt")

package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.PinpointException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal fun throwGetJourneyRunsError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val response = call.response.withPayload(payload)
    val errorCall = call.copy(response = response)
    val errorDetails = try {
        // A body that fails restJson1 error parsing turns into a PinpointException wrapping the
        // parse failure, with metadata set from the response and null details.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (err: Exception) {
        throw PinpointException("Failed to parse response as 'restJson1' error", err).also {
            setAseErrorMetadata(it, errorCall.response, null)
        }
    }
    // For example, code "NotFoundException" uses NotFoundExceptionDeserializer, while an unmatched
    // code gives a plain PinpointException with the parsed message.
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
