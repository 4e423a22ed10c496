/*
 * Throws the exception for an SMS-channel lookup that returned an error status, and has no normal
 * return. It parses the restJson1 error code and message from the headers and body, then
 * dispatches on the code to a typed exception deserializer. Every exception it throws carries the
 * response as metadata; the parsed details are attached too when parsing succeeded.
 */
@file:JvmName("GetSmsChannelOperationDeserializerKt")

package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.PinpointException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal fun throwGetSmsChannelError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The payload was consumed earlier, so the response is rebuilt with it as the body for the
    // deserializers and the metadata.
    val response = call.response.withPayload(payload)
    val callWithBody = call.copy(response = response)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (e: Exception) {
        // When the error body can't be parsed, this wraps the failure as the cause and records
        // metadata with null details.
        val err = PinpointException("Failed to parse response as 'restJson1' error", e)
        err.setAseErrorMetadata(callWithBody.response, null)
        throw err
    }

    // Codes outside these seven become a generic PinpointException holding only the parsed
    // message.
    val exception = when (errorDetails.code) {
        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, callWithBody, payload)
        "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, callWithBody, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, callWithBody, payload)
        "PayloadTooLargeException" -> PayloadTooLargeExceptionDeserializer().deserialize(context, callWithBody, payload)
        "MethodNotAllowedException" -> MethodNotAllowedExceptionDeserializer().deserialize(context, callWithBody, payload)
        "InternalServerErrorException" -> InternalServerErrorExceptionDeserializer().deserialize(context, callWithBody, payload)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, callWithBody, payload)
        else -> PinpointException(errorDetails.message)
    }

    exception.setAseErrorMetadata(response, errorDetails)
    throw exception
}
