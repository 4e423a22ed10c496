/*
 * Reads a GetEmailTemplate response. Non-success statuses go to throwGetEmailTemplateError, and a
 * success body becomes the emailTemplateResponse member of the result.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetEmailTemplateResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class GetEmailTemplateOperationDeserializer : HttpDeserializer.NonStreaming<GetEmailTemplateResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetEmailTemplateResponse {
        if (!call.response.status.isSuccess()) {
            // This call never returns, so the builder is only created for success statuses.
            throwGetEmailTemplateError(context, call, payload)
        }

        val builder = GetEmailTemplateResponse.Builder()
        // A null payload leaves the template member unset; correctErrors and build run either way.
        if (payload != null) {
            builder.emailTemplateResponse = deserializeEmailTemplateResponsePayload(payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
