/*
 * Turns the HTTP result of DeleteSmsChannel into its response model, or into a thrown error when
 * the status is not a success. A success body is read as the SMS channel data.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.DeleteSmsChannelResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class DeleteSmsChannelOperationDeserializer : HttpDeserializer.NonStreaming<DeleteSmsChannelResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DeleteSmsChannelResponse {
        if (!call.response.status.isSuccess()) {
            // Throws on every path, so execution continues only for success statuses.
            throwDeleteSmsChannelError(context, call, payload)
        }

        val builder = DeleteSmsChannelResponse.Builder()
        if (payload != null) {
            // Skipped when payload is null, which leaves smsChannelResponse unset.
            builder.smsChannelResponse = deserializeSmsChannelResponsePayload(payload)
        }
        // Runs after the payload field is filled and before build().
        builder.correctErrors()
        return builder.build()
    }
}
