/*
 * Turns the HTTP response of a voice-template creation call into a CreateVoiceTemplateResponse. A
 * non-success status is handed to throwCreateVoiceTemplateError; otherwise the builder is filled
 * from the body.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.CreateVoiceTemplateResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class CreateVoiceTemplateOperationDeserializer : HttpDeserializer.NonStreaming<CreateVoiceTemplateResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): CreateVoiceTemplateResponse {
        // throwCreateVoiceTemplateError returns Nothing, so a failed status never reaches the
        // builder below.
        if (!call.response.status.isSuccess()) throwCreateVoiceTemplateError(context, call, payload)

        val builder = CreateVoiceTemplateResponse.Builder()

        // With a null payload, createTemplateMessageBody stays unset when the response is built.
        if (payload != null) {
            builder.createTemplateMessageBody = deserializeCreateTemplateMessageBodyPayload(payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}
