/*
 * Reads a GetEmailChannel response. Error statuses are handed to throwGetEmailChannelError, and a
 * success body is parsed into the emailChannelResponse member of the built response.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetEmailChannelResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class GetEmailChannelOperationDeserializer : HttpDeserializer.NonStreaming<GetEmailChannelResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetEmailChannelResponse {
        if (!call.response.status.isSuccess()) {
            // The helper returns Nothing, so the builder code below runs only for success
            // statuses.
            throwGetEmailChannelError(context, call, payload)
        }

        val builder = GetEmailChannelResponse.Builder()
        // With no payload the member stays unset, but correctErrors and build still run.
        if (payload != null) {
            builder.emailChannelResponse = deserializeEmailChannelResponsePayload(payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
