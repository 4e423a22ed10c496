/*
 * Maps a DeleteVoiceChannel HTTP response to its typed response. Non-success statuses are sent to
 * throwDeleteVoiceChannelError, and on success the JSON body fills the voice channel member.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.DeleteVoiceChannelResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class DeleteVoiceChannelOperationDeserializer : HttpDeserializer.NonStreaming<DeleteVoiceChannelResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DeleteVoiceChannelResponse {
        if (!call.response.status.isSuccess()) throwDeleteVoiceChannelError(context, call, payload)

        val builder = DeleteVoiceChannelResponse.Builder()

        // voiceChannelResponse is set only when a payload is present. Otherwise it stays unset on
        // the builder.
        if (payload != null) { builder.voiceChannelResponse = deserializeVoiceChannelResponsePayload(payload) }

        // Runs after the payload is mapped and before build, so build sees the corrected builder.
        builder.correctErrors()

        return builder.build()
    }
}
