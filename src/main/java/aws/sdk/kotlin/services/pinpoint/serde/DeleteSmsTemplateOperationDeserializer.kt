/*
 * Maps a DeleteSmsTemplate HTTP response to its typed response. It hands non-success statuses to
 * the error thrower, and on success it places the JSON body into the message body member.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.DeleteSmsTemplateResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class DeleteSmsTemplateOperationDeserializer : HttpDeserializer.NonStreaming<DeleteSmsTemplateResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DeleteSmsTemplateResponse {
        // throwDeleteSmsTemplateError returns Nothing, so the lines below run only for success
        // statuses.
        if (!call.response.status.isSuccess()) throwDeleteSmsTemplateError(context, call, payload)

        val builder = DeleteSmsTemplateResponse.Builder()

        // With no payload, messageBody stays unset on the builder.
        if (payload != null) { builder.messageBody = deserializeMessageBodyPayload(payload) }

        builder.correctErrors()

        return builder.build()
    }
}
