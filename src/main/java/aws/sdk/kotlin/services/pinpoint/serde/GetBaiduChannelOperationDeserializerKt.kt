/*
 * Raises the exception for an unsuccessful GetBaiduChannel call. The restJson1 error body gives
 * the code and message. One of seven known codes is routed to its matching deserializer, and any
 * other code ends up as a generic PinpointException. Before throwing, the response and parsed
 * details are recorded as metadata on the exception.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.PinpointException
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal fun throwGetBaiduChannelError(
    context: ExecutionContext,
    call: HttpCall,
    payload: ByteArray?
): Nothing {
    // A response rebuilt with the payload and a copied call let the deserializers below and the
    // metadata read the body from the response object.
    val response = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = response)

    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // When the error body fails to parse, the thrown PinpointException keeps the original
        // exception as its cause and gets metadata with no error details.
        val wrapper = PinpointException("Failed to parse response as 'restJson1' error", ex)
        wrapper.setAseErrorMetadata(wrappedCall.response, null)
        throw wrapper
    }

    // The comparison is exact string equality on the code. A code of "ForbiddenException" goes to
    // ForbiddenExceptionDeserializer, and a missing or unfamiliar code takes the else branch.
    val ex = when(errorDetails.code) {

        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "PayloadTooLargeException" -> PayloadTooLargeExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "MethodNotAllowedException" -> MethodNotAllowedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerErrorException" -> InternalServerErrorExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> PinpointException(errorDetails.message)
    }
    ex.setAseErrorMetadata(response, errorDetails)
    throw ex
}
