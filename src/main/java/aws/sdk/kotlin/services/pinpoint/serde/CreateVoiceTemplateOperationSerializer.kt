/*
 * Builds the HTTP request that creates a voice template: a POST to
 * v1/templates/{templateName}/voice, with voiceTemplateRequest serialized as the JSON body.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.CreateVoiceTemplateRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

public class CreateVoiceTemplateOperationSerializer : HttpSerializer.NonStreaming<CreateVoiceTemplateRequest> {
    override fun serialize(context: ExecutionContext, input: CreateVoiceTemplateRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST

        val url = builder.url
        // templateName becomes a path segment, so a null name fails here with
        // IllegalArgumentException before any path is built.
        require(input.templateName != null) { "templateName is bound to the URI and must not be null" }
        url.path.encodedSegments {
            add(PercentEncoding.Path.encode("v1"))
            add(PercentEncoding.Path.encode("templates"))
            // The name is encoded with the label rules, not the plain path rules used for the
            // fixed segments.
            add(PercentEncoding.SmithyLabel.encode(input.templateName))
            add(PercentEncoding.Path.encode("voice"))
        }

        // operation specific payload serialization
        if (input.voiceTemplateRequest != null) {
            builder.body = HttpBody.fromBytes(serializeVoiceTemplateRequestPayload(input.voiceTemplateRequest))
        }

        // setMissing keeps any Content-Type already on the builder, and the header is added only
        // when a body was set above.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        // without a payload, send an empty JSON object
        if (input.voiceTemplateRequest == null) {
            builder.body = HttpBody.fromBytes("{}".encodeToByteArray())
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}
