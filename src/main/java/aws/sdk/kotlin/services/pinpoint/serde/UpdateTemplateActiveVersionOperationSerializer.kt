/*
 * Builds the PUT request that sets a template's active version. The template name and type go into
 * the path as two labels, and there are no query parameters. The optional request payload becomes
 * a JSON body, or "{}" when absent. Headers are applied last because the Content-Type decision
 * reads builder.body.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.UpdateTemplateActiveVersionRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

/**
 * Builds a PUT request to `/v1/templates/{templateName}/{templateType}/active-version`
 * from an [UpdateTemplateActiveVersionRequest].
 */
internal class UpdateTemplateActiveVersionOperationSerializer : HttpSerializer.NonStreaming<UpdateTemplateActiveVersionRequest> {
    /**
     * Returns the configured builder, not a sent request.
     */
    override fun serialize(context: ExecutionContext, input: UpdateTemplateActiveVersionRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.PUT
        builder.url {
            // Both labels are checked before any segment is added; templateName is checked first,
            // so when both are null its message is the one thrown.
            val statetemplate_name = requireNotNull(input.templateName)
            { "templateName is bound to the URI and must not be null" }
            val statetemplate_type = requireNotNull(input.templateType)
            { "templateType is bound to the URI and must not be null" }
            // For example, a name N and a type T give /v1/templates/N/T/active-version. The labels
            // use SmithyLabel encoding and the literals use Path encoding.
            path.encodedSegments {
                add(PercentEncoding.Path.encode("v1"))
                add(PercentEncoding.Path.encode("templates"))
                add(PercentEncoding.SmithyLabel.encode(statetemplate_name))
                add(PercentEncoding.SmithyLabel.encode(statetemplate_type))
                add(PercentEncoding.Path.encode("active-version"))
            }
        }
        // The body is only assigned when a payload exists.
        if (input.templateActiveVersionRequest != null) {
            val payload = serializeTemplateActiveVersionRequestPayload(input.templateActiveVersionRequest)
            builder.body = HttpBody.fromBytes(payload)
        }
        builder.headers {
            // Content-Type is set only if absent, so a header supplied earlier is kept.
            if (builder.body !is HttpBody.Empty) {
                setMissing("Content-Type", "application/json")
            }
            // A missing payload still yields a JSON object body. Content-Type is set again because
            // the check above saw no body yet.
            if (input.templateActiveVersionRequest == null) {
                builder.body = HttpBody.fromBytes("{}".encodeToByteArray())
                setMissing("Content-Type", "application/json")
            }
        }

        return builder
    }
}
