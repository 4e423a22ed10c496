/*
 * Maps a GetGcmChannel HTTP call to its response object. Failures are thrown, and on success the
 * JSON body fills the response's single payload member.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetGcmChannelResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class GetGcmChannelOperationDeserializer : HttpDeserializer.NonStreaming<GetGcmChannelResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetGcmChannelResponse {
        // On a non-success status the throw helper never returns, so the lines below run only for
        // success responses.
        if (!call.response.status.isSuccess()) throwGetGcmChannelError(context, call, payload)
        val builder = GetGcmChannelResponse.Builder()
        // With no body, gcmChannelResponse stays unset instead of failing.
        if (payload != null) {
            builder.gcmChannelResponse = deserializeGcmChannelResponsePayload(payload)
        }

        // The builder is adjusted before build() is called.
        builder.correctErrors()
        return builder.build()
    }
}
