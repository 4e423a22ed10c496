/*
 * Maps a failed GetEmailTemplate response to a thrown PinpointException. After putting the payload
 * back on the response, the function parses the restJson1 error code and message. A known code is
 * handed to its own deserializer, and an unknown one gets a generic exception with the parsed
 * message. Error metadata is attached on every path before throwing, with null details when
 * parsing itself fails.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.PinpointException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Return type Nothing: there is no normal return, only throws.
 */
internal fun throwGetEmailTemplateError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val response = call.response.withPayload(payload)
    // Rebinding call means every deserializer below receives a call whose response holds the
    // payload.
    val call = call.copy(response = response)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // Parsing as restJson1 failed, so the exception wraps that failure as its cause and is
        // given metadata without error details.
        val err = PinpointException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(err, call.response, null)
        throw err
    }

    // Codes are compared as exact strings. For example, ForbiddenException picks
    // ForbiddenExceptionDeserializer, and a code outside the seven listed falls to else with just
    // the parsed message.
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
