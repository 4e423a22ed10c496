/*
 * Builds the HTTP GET request that retrieves a push notification template by name, using the path
 * v1/templates/{templateName}/push and an optional version query parameter.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetPushTemplateRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class GetPushTemplateOperationSerializer : HttpSerializer.NonStreaming<GetPushTemplateRequest> {
    override fun serialize(context: ExecutionContext, input: GetPushTemplateRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
            // A null templateName throws IllegalArgumentException before any segment is added.
            requireNotNull(input.templateName) { "templateName is bound to the URI and must not be null" }
            path.encodedSegments {
                add(PercentEncoding.Path.encode("v1"))
                add(PercentEncoding.Path.encode("templates"))
                add(PercentEncoding.SmithyLabel.encode(input.templateName))
                add(PercentEncoding.Path.encode("push"))
            }
            parameters.decodedParameters(PercentEncoding.SmithyLabel) {
                // With templateName t1 and version 2 the URL becomes
                // /v1/templates/t1/push?version=2, and a null version omits the parameter.
                input.version?.let { add("version", it) }
            }
        }
        return builder
    }
}
