/*
 * Turns a failed GetChannels HTTP response into a thrown PinpointException. The payload bytes are
 * put back on the response, and the restJson1 error code and message are parsed from the headers
 * and body. The code then picks one of the listed error deserializers, and any other code yields a
 * generic PinpointException carrying the parsed message. If parsing fails, the function throws at
 * once with no error details attached.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.PinpointException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Declared as returning Nothing, so every path ends in a throw and code placed after a call to it
 * is unreachable.
 */
internal fun throwGetChannelsError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val response = call.response.withPayload(payload)
    // Shadows the parameter, so every later use, including each deserializer in the when below,
    // gets the response that carries the payload.
    val call = call.copy(response = response)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // When headers and body cannot be read as a restJson1 error, the parse failure is kept as
        // the cause and metadata is set with null details, because no code or message exists yet.
        val err = PinpointException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(err, call.response, null)
        throw err
    }

    // The code must match exactly. For example, NotFoundException goes to
    // NotFoundExceptionDeserializer, while an unlisted code such as ValidationException falls to
    // else and keeps only the parsed message.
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
