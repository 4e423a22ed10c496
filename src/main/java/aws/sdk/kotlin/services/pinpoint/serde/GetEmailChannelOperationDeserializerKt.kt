/*
 * Converts a failed GetEmailChannel response into a thrown PinpointException. The response is
 * rebuilt around the payload bytes, and the restJson1 error code and message are parsed. The code
 * then selects a matching error deserializer, or a generic exception for codes not listed.
 * Whichever exception results gets the response and parsed details attached before it is thrown.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.PinpointException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Returns Nothing: each branch throws, including the parse-failure path.
 */
internal fun throwGetEmailChannelError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val response = call.response.withPayload(payload)
    // The copied call replaces the parameter, so the per-code deserializers read the response that
    // holds the payload rather than the one passed in.
    val call = call.copy(response = response)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // A body or headers that cannot be parsed as a restJson1 error produce this wrapper with
        // the original exception as its cause. Its metadata gets null details, since no code was
        // found.
        val err = PinpointException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(err, call.response, null)
        throw err
    }

    // Exact string match on the parsed code. For example, TooManyRequestsException uses its own
    // deserializer, while any other value builds a plain PinpointException from the parsed message
    // alone.
    var err: PinpointException = when (errorDetails.code) {
        "BadRequestException" -> aws.sdk.kotlin.services.pinpoint.serde.BadRequestExceptionDeserializer().deserialize(context, call, payload) as PinpointException
        "ForbiddenException" -> aws.sdk.kotlin.services.pinpoint.serde.ForbiddenExceptionDeserializer().deserialize(context, call, payload) as PinpointException
        "NotFoundException" -> aws.sdk.kotlin.services.pinpoint.serde.NotFoundExceptionDeserializer().deserialize(context, call, payload) as PinpointException
        "PayloadTooLargeException" -> aws.sdk.kotlin.services.pinpoint.serde.PayloadTooLargeExceptionDeserializer().deserialize(context, call, payload) as PinpointException
        "MethodNotAllowedException" -> aws.sdk.kotlin.services.pinpoint.serde.MethodNotAllowedExceptionDeserializer().deserialize(context, call, payload) as PinpointException
        "InternalServerErrorException" -> aws.sdk.kotlin.services.pinpoint.serde.InternalServerErrorExceptionDeserializer().deserialize(context, call, payload) as PinpointException
        "TooManyRequestsException" -> aws.sdk.kotlin.services.pinpoint.serde.TooManyRequestsExceptionDeserializer().deserialize(context, call, payload) as PinpointException
        else -> PinpointException(errorDetails.message)
    }

    // Attach the raw response and the parsed error details to the exception.
    setAseErrorMetadata(err, response, errorDetails)

    throw err
}
