/*
 * Converts a GetBaiduChannel HTTP response into a GetBaiduChannelResponse. Failure statuses are
 * sent to throwGetBaiduChannelError, which never returns. For success statuses, the body fills
 * baiduChannelResponse.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetBaiduChannelResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetBaiduChannelOperationDeserializer : HttpDeserializer.NonStreaming<GetBaiduChannelResponse> {

    override fun deserialize(
        context: ExecutionContext,
        call: HttpCall,
        payload: ByteArray?
    ): GetBaiduChannelResponse {
        if (!call.response.status.isSuccess()) throwGetBaiduChannelError(context, call, payload)

        val builder = GetBaiduChannelResponse.Builder()
        if (payload != null) {
            // A missing payload leaves baiduChannelResponse unset, and the builder still goes
            // through correctErrors before build.
            builder.baiduChannelResponse = deserializeBaiduChannelResponsePayload(payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}
