/*
 * Turns a failed RemoveAttributes response into a thrown exception. First the restJson1 error code
 * and message are read from the headers and body. The code then selects a specific exception
 * deserializer. The chosen exception gets AWS error metadata from the response, and the function
 * always ends by throwing.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.PinpointException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal fun throwRemoveAttributesError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // Every deserializer and every metadata call below gets this response from
    // withPayload(payload), not call.response directly.
    val response = call.response.withPayload(payload)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // If the error body cannot be parsed, a generic PinpointException wraps the parse failure.
        // It carries response metadata with null error details, so no code-based dispatch happens.
        throw PinpointException("Failed to parse response as 'restJson1' error", ex).also { it.setAseErrorMetadata(call.copy(response = response).response, null) }
    }

    // Each known code builds its matching exception, so "NotFoundException" goes to
    // NotFoundExceptionDeserializer. Any other code, or a missing one, yields a plain
    // PinpointException with the parsed message.
    val cause = when (errorDetails.code) {
        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, call.copy(response = response), payload)
        "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, call.copy(response = response), payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, call.copy(response = response), payload)
        "PayloadTooLargeException" -> PayloadTooLargeExceptionDeserializer().deserialize(context, call.copy(response = response), payload)
        "MethodNotAllowedException" -> MethodNotAllowedExceptionDeserializer().deserialize(context, call.copy(response = response), payload)
        "InternalServerErrorException" -> InternalServerErrorExceptionDeserializer().deserialize(context, call.copy(response = response), payload)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, call.copy(response = response), payload)
        else -> PinpointException(errorDetails.message)
    }

    // Metadata is attached after dispatch, so every exception from this branch, known or generic,
    // carries the same response and error details.
    cause.setAseErrorMetadata(response, errorDetails)
    throw cause
}
