/*
 * Builds the HTTP DELETE request for DeletePushTemplate. The template name becomes a URI label,
 * and the optional version becomes a query parameter. The builder comes back with no body set.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.DeletePushTemplateRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class DeletePushTemplateOperationSerializer : HttpSerializer.NonStreaming<DeletePushTemplateRequest> {
    override fun serialize(
        context: ExecutionContext,
        input: DeletePushTemplateRequest
    ): HttpRequestBuilder {
        return HttpRequestBuilder().apply {
            method = HttpMethod.DELETE

            url {
                // Checked before any path segment is added, so a null name fails with
                // IllegalArgumentException and no request is built.
                require(input.templateName != null) { "templateName is bound to the URI and must not be null" }
                path.encodedSegments {
                    add(PercentEncoding.Path.encode("v1"))
                    add(PercentEncoding.Path.encode("templates"))
                    // Only the caller's value uses label encoding; the fixed segments use path
                    // encoding. With templateName "promo" and version "3", the URL is
                    // /v1/templates/promo/push?version=3.
                    add(PercentEncoding.SmithyLabel.encode(input.templateName))
                    add(PercentEncoding.Path.encode("push"))
                }

                parameters.decodedParameters(PercentEncoding.SmithyLabel) {
                    // A null version adds no parameter at all.
                    if (input.version != null) add("version", input.version)
                }
            }
        }
    }
}
