/*
 * Reads a GetChannels HTTP response. A non-success status is passed to throwGetChannelsError, and
 * a success body, when present, is decoded into channelsResponse.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetChannelsResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class GetChannelsOperationDeserializer : HttpDeserializer.NonStreaming<GetChannelsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetChannelsResponse {
        if (!call.response.status.isSuccess()) throwGetChannelsError(context, call, payload)

        val builder = GetChannelsResponse.Builder()
        if (payload != null) builder.channelsResponse = deserializeChannelsResponsePayload(payload)
        // Runs whether or not a body was present, so a success with no body still goes through
        // correctErrors before build.
        builder.correctErrors()
        return builder.build()
    }
}
