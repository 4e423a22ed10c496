/*
 * Turns a failed GetCampaignVersion HTTP response into a thrown PinpointException. The restJson1
 * error parser reads an error code from the response headers and body. That code is matched
 * against the modelled error names to pick a type-specific deserializer, and any other code gets a
 * generic PinpointException carrying the parsed message. Error metadata from the response is
 * attached before the throw.
 */
@file:JvmName("GetCampaignVersionOperationDeserializerKt")

package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.PinpointException
import aws.smithy.kotlin.runtime.awsprotocol.AwsErrorDetails
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Declared to return Nothing, so a caller can invoke it on a non-success status without a
 * following return, and every path through it ends in a throw.
 */
internal fun throwGetCampaignVersionError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The body bytes are put back on the response so that the per-error deserializers and the
    // metadata step work from a response that still has its payload.
    val response = call.response.withPayload(payload)
    val callPayloadResponse = call.copy(response = response)

    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // A body that cannot be parsed as a restJson1 error still comes out as a
        // PinpointException, with the parse failure as its cause and null error details.
        val msg = "Failed to parse response as 'restJson1' error"
        val parseEx = PinpointException(msg, ex)
        setAseErrorMetadata(parseEx, callPayloadResponse.response, null)
        throw parseEx
    }

    // Matching is on the exact code string. For example, a code of NotFoundException selects
    // NotFoundExceptionDeserializer, while a null or unlisted code takes the else branch.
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
    // Metadata is set after the when, so the result of every branch, including the generic one,
    // gets the parsed error details.
    setAseErrorMetadata(ex, response, errorDetails as AwsErrorDetails)
    throw ex
}
