/*
 * Builds the HTTP GET request for GetInAppTemplate. The template name goes into the path, and an
 * optional version is sent as a query parameter. No body is written.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetInAppTemplateRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

public class GetInAppTemplateOperationSerializer : HttpSerializer.NonStreaming<GetInAppTemplateRequest> {
    override fun serialize(context: ExecutionContext, input: GetInAppTemplateRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
            // A null name would leave the path label empty, so it is rejected here first.
            if (input.templateName == null) throw kotlin.IllegalArgumentException("templateName is bound to the URI and must not be null")
            path.encodedSegments {
                add(PercentEncoding.Path.encode("v1"))
                add(PercentEncoding.Path.encode("templates"))
                // For example, a name of "welcome" gives the path /v1/templates/welcome/inapp.
                add(PercentEncoding.SmithyLabel.encode(input.templateName))
                add(PercentEncoding.Path.encode("inapp"))
            }
            // The version is added only when it is set. For example, version "2" adds ?version=2,
            // and no version leaves no query string.
            parameters.decodedParameters(PercentEncoding.SmithyLabel) {
                if (input.version != null) add("version", input.version)
            }
        }
        
        
        
        // The builder is returned with only the method and URL set.
        return builder
    }
}
