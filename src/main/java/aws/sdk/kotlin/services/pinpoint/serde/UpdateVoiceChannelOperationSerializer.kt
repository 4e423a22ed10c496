/*
 * Builds the PUT request that updates an application's voice channel. The application id is the
 * single path label. The optional channel payload becomes the JSON body, or "{}" when absent. The
 * body must be set before the header block, which reads it.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.UpdateVoiceChannelRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

/**
 * Builds a PUT request to `/v1/apps/{applicationId}/channels/voice` from an [UpdateVoiceChannelRequest].
 */
internal class UpdateVoiceChannelOperationSerializer : HttpSerializer.NonStreaming<UpdateVoiceChannelRequest> {
    /**
     * Returns the builder for the caller to finish and send.
     */
    override fun serialize(context: ExecutionContext, input: UpdateVoiceChannelRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.PUT
        builder.url {
            // A null applicationId throws IllegalArgumentException before any path segment is
            // added.
            val stateapplication_id = requireNotNull(input.applicationId)
            { "applicationId is bound to the URI and must not be null" }
            // For example, an id A gives /v1/apps/A/channels/voice, with A encoded as a
            // SmithyLabel.
            path.encodedSegments {
                add(PercentEncoding.Path.encode("v1"))
                add(PercentEncoding.Path.encode("apps"))
                add(PercentEncoding.SmithyLabel.encode(stateapplication_id))
                add(PercentEncoding.Path.encode("channels"))
                add(PercentEncoding.Path.encode("voice"))
            }
        }
        // The body is only set when a channel payload is supplied.
        if (input.voiceChannelRequest != null) {
            val payload = serializeVoiceChannelRequestPayload(input.voiceChannelRequest)
            builder.body = HttpBody.fromBytes(payload)
        }
        builder.headers {
            // setMissing leaves any Content-Type already present in place.
            if (builder.body !is HttpBody.Empty) {
                setMissing("Content-Type", "application/json")
            }
            // Without a payload, the body is replaced by "{}". Content-Type is set here since the
            // earlier check ran before this body existed.
            if (input.voiceChannelRequest == null) {
                builder.body = HttpBody.fromBytes("{}".encodeToByteArray())
                setMissing("Content-Type", "application/json")
            }
        }

        return builder
    }
}
