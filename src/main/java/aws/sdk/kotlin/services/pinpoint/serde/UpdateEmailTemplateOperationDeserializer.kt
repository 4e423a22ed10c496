/*
 * Turns the HTTP response of an email template update into a typed result. Error statuses are
 * handed off to the throwing error routine. For a success, the payload is decoded into the message
 * body.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.UpdateEmailTemplateResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class UpdateEmailTemplateOperationDeserializer : HttpDeserializer.NonStreaming<UpdateEmailTemplateResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): UpdateEmailTemplateResponse {
        // throwUpdateEmailTemplateError never returns, so building happens only for success
        // statuses.
        if (!call.response.status.isSuccess()) { throwUpdateEmailTemplateError(context, call, payload) }
        val builder = UpdateEmailTemplateResponse.Builder()
        // Without a payload, messageBody stays unset.
        if (payload != null) { builder.messageBody = deserializeMessageBodyPayload(payload) }
        // correctErrors runs on the filled builder, just before build.
        builder.correctErrors()
        return builder.build()
    }
}
