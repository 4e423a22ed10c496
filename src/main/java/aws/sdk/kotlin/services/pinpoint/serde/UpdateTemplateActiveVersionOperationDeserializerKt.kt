/*
 * Maps a failed UpdateTemplateActiveVersion response to an exception and throws it. The restJson1
 * error code and message come from the response headers and payload. Known codes are routed to
 * their own deserializers, unknown codes produce a PinpointException with the parsed message, and
 * an unparseable error becomes a PinpointException wrapping the cause.
 */
@file:JvmName("UpdateTemplateActiveVersionOperationDeserializerKt")

package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.PinpointException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Never returns normally; each branch throws.
 */
internal fun throwUpdateTemplateActiveVersionError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The response is rebuilt with the already-read bytes so later readers of ctx can still see
    // the body.
    val response = call.response.withPayload(payload)
    val ctx = call.copy(response = response)
    // determine error type
    val errorDetails = try {
        // Parsing uses the original headers; payload may be null.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // The metadata is set with null details because parsing failed before any code was known.
        throw PinpointException("Failed to parse response as 'restJson1' error", ex).also {
            it.setAseErrorMetadata(ctx.response, null)
        }
    }

    // Exact, case-sensitive match on the code string. For example, "TooManyRequestsException"
    // selects TooManyRequestsExceptionDeserializer, and any unlisted code takes the else branch.
    val ex = when (errorDetails.code) {
        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, ctx, payload)
        "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, ctx, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, ctx, payload)
        "PayloadTooLargeException" -> PayloadTooLargeExceptionDeserializer().deserialize(context, ctx, payload)
        "MethodNotAllowedException" -> MethodNotAllowedExceptionDeserializer().deserialize(context, ctx, payload)
        "InternalServerErrorException" -> InternalServerErrorExceptionDeserializer().deserialize(context, ctx, payload)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, ctx, payload)
        else -> PinpointException(errorDetails.message)
    }
    // Metadata from the response and the parsed details is attached to the selected exception
    // before it is thrown.
    ex.setAseErrorMetadata(response, errorDetails)
    throw ex
}
