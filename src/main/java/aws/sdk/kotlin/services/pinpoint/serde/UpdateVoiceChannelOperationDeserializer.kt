/*
 * Turns an UpdateVoiceChannel HTTP call into a response. Error statuses are thrown through the
 * matching error function, and successful payloads are read into voiceChannelResponse.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.UpdateVoiceChannelResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class UpdateVoiceChannelOperationDeserializer : HttpDeserializer.NonStreaming<UpdateVoiceChannelResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): UpdateVoiceChannelResponse {
        // Any non-success status leaves through the throw function, which never returns.
        if (!call.response.status.isSuccess()) {
            throwUpdateVoiceChannelError(context, call, payload)
        }

        val builder = UpdateVoiceChannelResponse.Builder()
        // With a null payload, voiceChannelResponse stays unset.
        if (payload != null) {
            builder.voiceChannelResponse = deserializeVoiceChannelResponsePayload(payload)
        }

        // correctErrors is applied to the builder before the response is built.
        builder.correctErrors()
        return builder.build()
    }
}
