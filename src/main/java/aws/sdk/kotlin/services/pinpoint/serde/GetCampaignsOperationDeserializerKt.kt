/*
 * Converts an unsuccessful GetCampaigns response into an exception and throws it. The restJson1
 * error body and headers are first parsed for an error code. That code picks a modelled exception
 * deserializer or, if unrecognized, a generic PinpointException with the server's message. Both
 * the parse-failure path and the normal path attach response metadata before throwing.
 */
@file:JvmName("GetCampaignsOperationDeserializerKt")

package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.PinpointException
import aws.smithy.kotlin.runtime.awsprotocol.AwsErrorDetails
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Never returns normally, and GetCampaignsOperationDeserializer calls it on any non-success
 * status.
 */
internal fun throwGetCampaignsError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val response = call.response.withPayload(payload)
    val callPayloadResponse = call.copy(response = response)

    val errorDetails = try {
        // Parsing reads the original call's headers together with the payload bytes, and any
        // exception here is wrapped rather than passed on raw.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val msg = "Failed to parse response as 'restJson1' error"
        val parseEx = PinpointException(msg, ex)
        setAseErrorMetadata(parseEx, callPayloadResponse.response, null)
        throw parseEx
    }

    // Codes are compared as exact strings. BadRequestException selects
    // BadRequestExceptionDeserializer, while a code outside the seven listed produces
    // PinpointException(errorDetails.message).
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
    // Uses the response with the payload attached, the same one the selected deserializer received
    // inside callPayloadResponse.
    setAseErrorMetadata(ex, response, errorDetails as AwsErrorDetails)
    throw ex
}
