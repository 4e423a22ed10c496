/*
 * Raises the error for a failed GetCampaignVersions call. The restJson1 error parser extracts a
 * code and message from the headers and body. The code selects one of seven modelled exception
 * deserializers, and any other code becomes a plain PinpointException with the parsed message.
 * Metadata is attached to whichever exception results before it is thrown.
 */
@file:JvmName("GetCampaignVersionsOperationDeserializerKt")

package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.PinpointException
import aws.smithy.kotlin.runtime.awsprotocol.AwsErrorDetails
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal fun throwGetCampaignVersionsError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // Builds a call whose response has the body bytes attached, so the error deserializers and the
    // parse-failure metadata see the payload.
    val response = call.response.withPayload(payload)
    val callPayloadResponse = call.copy(response = response)

    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val msg = "Failed to parse response as 'restJson1' error"
        // If the body is not a readable restJson1 error, the parse exception becomes the cause of
        // a PinpointException whose metadata carries no error details.
        val parseEx = PinpointException(msg, ex)
        setAseErrorMetadata(parseEx, callPayloadResponse.response, null)
        throw parseEx
    }

    // Each deserializer result is cast to PinpointException. A code such as
    // TooManyRequestsException maps to its own deserializer, and an unknown or missing code falls
    // to else.
    val ex: PinpointException = when (errorDetails.code) {
		"BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, callPayloadResponse, payload) as PinpointException
		"ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, callPayloadResponse, payload) as PinpointException
		"NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, callPayloadResponse, payload) as PinpointException
		"PayloadTooLargeException" -> PayloadTooLargeExceptionDeserializer().deserialize(context, callPayloadResponse, payload) as PinpointException
		"MethodNotAllowedException" -> MethodNotAllowedExceptionDeserializer().deserialize(context, callPayloadResponse, payload) as PinpointException
		"InternalServerErrorException" -> InternalServerErrorExceptionDeserializer().deserialize(context, callPayloadResponse, payload) as PinpointException
		"TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, callPayloadResponse, payload) as PinpointException
		else -> PinpointException(errorDetails.message)
    }
    setAseErrorMetadata(ex, response, errorDetails as AwsErrorDetails)
    // Thrown unconditionally, matching the Nothing return type that the response deserializer
    // relies on.
    throw ex
}
