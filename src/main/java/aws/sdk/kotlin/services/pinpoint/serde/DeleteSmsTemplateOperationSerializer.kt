/*
 * Builds the DELETE request for an SMS template. The template name goes into the path as
 * /v1/templates/{name}/sms, and an optional version is sent as a query parameter. For example, the
 * name "promo" with version "3" gives /v1/templates/promo/sms?version=3.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.DeleteSmsTemplateRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class DeleteSmsTemplateOperationSerializer : HttpSerializer.NonStreaming<DeleteSmsTemplateRequest> {
    override fun serialize(context: ExecutionContext, input: DeleteSmsTemplateRequest): HttpRequestBuilder =
        HttpRequestBuilder().apply {
            method = HttpMethod.DELETE

            // A null template name fails here, before any path segment is built.
            requireNotNull(input.templateName) { "templateName is bound to the URI and must not be null" }
            url.path.encodedSegments {
                add(PercentEncoding.Path.encode("v1"))
                add(PercentEncoding.Path.encode("templates"))
                add(PercentEncoding.SmithyLabel.encode(input.templateName))
                add(PercentEncoding.Path.encode("sms"))
            }

            // Values are added in decoded form and encoded with the label scheme when the URL is
            // rendered.
            url.parameters.decodedParameters(PercentEncoding.SmithyLabel) {
                // A null version adds no parameter at all, rather than an empty one.
                input.version?.let { add("version", it) }
            }
        }
}
