/*
 * Raises the error for a failed run-activity metrics call: the restJson1 error code is parsed from
 * headers and body and mapped to one of seven typed exception deserializers. The chosen
 * PinpointException gets response metadata before it is thrown.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.PinpointException
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

@Suppress("UNUSED_PARAMETER")
internal fun throwGetJourneyRunExecutionActivityMetricsError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // Wrapping the response with the payload and copying the call lets each exception deserializer
    // read the same bytes.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val exception = PinpointException("Failed to parse response as 'restJson1' error", ex)
        exception.setAseErrorMetadata(wrappedCall.response, null)
        throw exception
    }

    val ex: PinpointException = when (errorDetails.code) {
        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "PayloadTooLargeException" -> PayloadTooLargeExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "MethodNotAllowedException" -> MethodNotAllowedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerErrorException" -> InternalServerErrorExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> PinpointException(errorDetails.message)
    }

    // Metadata is set on every exception the when produces, including the fallback for unknown
    // codes, so each thrown error carries the response.
    ex.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw ex
}
