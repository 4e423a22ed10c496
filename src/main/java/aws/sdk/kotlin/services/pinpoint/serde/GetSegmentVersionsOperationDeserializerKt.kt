/*
 * Converts a failed segment-versions response into a thrown exception, so it never returns
 * normally. It reads the restJson1 error code and message from the headers and body, then picks a
 * typed exception deserializer by that code. It attaches the response and parsed error details to
 * the exception as metadata before throwing.
 */
@file:JvmName("GetSegmentVersionsOperationDeserializerKt")

package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.PinpointException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal fun throwGetSegmentVersionsError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The payload has already been read off the wire, so the response is rebuilt with it as the
    // body. That rebuilt call feeds the typed deserializers and the metadata.
    val response = call.response.withPayload(payload)
    val callWithBody = call.copy(response = response)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (e: Exception) {
        // If the error body itself can't be parsed, the parse failure is kept as the cause and the
        // metadata gets null error details.
        val err = PinpointException("Failed to parse response as 'restJson1' error", e)
        err.setAseErrorMetadata(callWithBody.response, null)
        throw err
    }

    // Any code not listed here, including an unrecognised one, falls through to a plain
    // PinpointException that carries only the parsed message.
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
