@file:JvmName("CreateInAppTemplateOperationDeserializerKt")

package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.PinpointException
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Turns a failed CreateInAppTemplate response into a thrown exception. It parses the restJson1
 * error code and message, picks a typed deserializer by code, attaches error metadata and throws,
 * so the function returns Nothing.
 */
internal fun throwCreateInAppTemplateError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The response is rebuilt around the already-read payload so the typed deserializers and
    // setAseErrorMetadata can read the body.
    val resp = call.response.withPayload(payload)
    val callWithBody = call.copy(response = resp)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val err = PinpointException( "Failed to parse response as 'restJson1' error", ex)
        err.setAseErrorMetadata(callWithBody.response, null)
        throw err
    }

    // Only five codes are mapped here; NotFoundException or PayloadTooLargeException, which the
    // job operations map, fall to else like any unknown code, giving a PinpointException with only
    // the message.
    val ex = when (errorDetails.code) {
        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, callWithBody, payload)
        "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, callWithBody, payload)
        "MethodNotAllowedException" -> MethodNotAllowedExceptionDeserializer().deserialize(context, callWithBody, payload)
        "InternalServerErrorException" -> InternalServerErrorExceptionDeserializer().deserialize(context, callWithBody, payload)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, callWithBody, payload)
        else -> PinpointException(errorDetails.message)
    }

    ex.setAseErrorMetadata(resp, errorDetails)
    throw ex
}
