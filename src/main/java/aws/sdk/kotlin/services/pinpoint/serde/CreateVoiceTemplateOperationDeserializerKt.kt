/*
 * Builds and throws the exception for a failed voice-template creation call. It parses the error
 * code and message from the restJson1 headers and body, picks a deserializer by that code, and
 * attaches error metadata from the response before throwing.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.PinpointException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal fun throwCreateVoiceTemplateError(context: ExecutionContext, call: HttpCall, cachedPayload: ByteArray?): Nothing {
    // The per-code deserializers and the metadata step receive a response that carries the bytes
    // already held in cachedPayload.
    val response = call.response.withPayload(cachedPayload)
    val callWithBody = call.copy(response = response)
    // If the body cannot be parsed as an error at all, a generic PinpointException wrapping the
    // cause is thrown, with response metadata but no error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, cachedPayload)
    } catch (ex: Exception) {
        val e = PinpointException("Failed to parse response as 'restJson1' error", ex)
        e.setAseErrorMetadata(callWithBody.response, null)
        throw e
    }

    // Any code not listed, including a null code, falls back to a plain PinpointException carrying
    // the parsed message.
    val e = when (errorDetails.code) {
        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, callWithBody, cachedPayload)
        "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, callWithBody, cachedPayload)
        "MethodNotAllowedException" -> MethodNotAllowedExceptionDeserializer().deserialize(context, callWithBody, cachedPayload)
        "InternalServerErrorException" -> InternalServerErrorExceptionDeserializer().deserialize(context, callWithBody, cachedPayload)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, callWithBody, cachedPayload)
        else -> PinpointException(errorDetails.message)
    }
    e.setAseErrorMetadata(response, errorDetails)
    throw e
}
