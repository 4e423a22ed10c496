/*
 * Builds the HTTP request for ListTemplates: a GET to a fixed path, with the request's filters
 * sent as query parameters and no body set.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.ListTemplatesRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

public class ListTemplatesOperationSerializer : HttpSerializer.NonStreaming<ListTemplatesRequest> {
    override fun serialize(context: ExecutionContext, input: ListTemplatesRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url.let { url ->
            url.path.encoded = "/v1/templates"
            // Each parameter is added only when its input field is non-null, so an all-null input
            // yields the bare path. For example, nextToken "abc" with everything else null gives
            // only next-token=abc. Values are passed decoded and encoded with the SmithyLabel
            // percent-encoding.
            url.parameters.decodedParameters(PercentEncoding.SmithyLabel) {
                input.nextToken?.let { value ->
                    add("next-token", value)
                }
                input.pageSize?.let { value ->
                    add("page-size", value)
                }
                input.prefix?.let { value ->
                    add("prefix", value)
                }
                input.templateType?.let { value ->
                    add("template-type", value)
                }
            }
        }
        return builder
    }
}
