/*
 * Turns the HTTP response of an email channel update into a typed result. A non-success status is
 * handed off to the error routine, which always throws. For a success, the payload is decoded into
 * the email channel response.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.UpdateEmailChannelResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class UpdateEmailChannelOperationDeserializer : HttpDeserializer.NonStreaming<UpdateEmailChannelResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): UpdateEmailChannelResponse {
        // throwUpdateEmailChannelError returns Nothing, so the lines below run only for success
        // statuses.
        if (!call.response.status.isSuccess()) { throwUpdateEmailChannelError(context, call, payload) }
        val builder = UpdateEmailChannelResponse.Builder()
        // A null payload leaves emailChannelResponse unset instead of failing.
        if (payload != null) { builder.emailChannelResponse = deserializeEmailChannelResponsePayload(payload) }
        // correctErrors is called before build, on the filled builder.
        builder.correctErrors()
        return builder.build()
    }
}
