/*
 * Maps a failed push template lookup response to a thrown Pinpoint exception. It reads the
 * restJson1 error code from the headers and payload and builds the exception with the deserializer
 * for that code. It then attaches error metadata from the payload-carrying response and throws;
 * the Nothing return type lets callers treat the call as ending their control flow.
 */
@file:JvmName("GetPushTemplateOperationDeserializerKt")

package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.PinpointException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal fun throwGetPushTemplateError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val response = call.response.withPayload(payload)
    val errorCall = call.copy(response = response)
    val errorDetails = try {
        // Parsing uses the original response headers with the raw payload, and any exception here
        // is replaced by a PinpointException whose cause is the parse error.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (err: Exception) {
        throw PinpointException("Failed to parse response as 'restJson1' error", err).also {
            setAseErrorMetadata(it, errorCall.response, null)
        }
    }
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
    // Metadata is applied after the when, so specific and generic exceptions alike get the
    // response and the parsed error details.
    setAseErrorMetadata(exception, response, errorDetails)
    throw exception
}
