/*
 * Turns the HTTP result of the SMS-channel lookup into a GetSmsChannelResponse. Non-2xx statuses
 * go to throwGetSmsChannelError; otherwise the body is parsed into smsChannelResponse.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetSmsChannelResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class GetSmsChannelOperationDeserializer : HttpDeserializer.NonStreaming<GetSmsChannelResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetSmsChannelResponse {
        if (!call.response.status.isSuccess()) {
            throwGetSmsChannelError(context, call, payload)
        }

        val builder = GetSmsChannelResponse.Builder()
        // Without a body, smsChannelResponse stays unset, and correctErrors still runs before
        // build.
        if (payload != null) {
            builder.smsChannelResponse = deserializeSmsChannelResponsePayload(payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}
