/*
 * Builds the GET request that lists an application's segments at v1/apps/{applicationId}/segments.
 * It adds page-size and token to the query string only when they are set.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetSegmentsRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

public class GetSegmentsOperationSerializer : HttpSerializer.NonStreaming<GetSegmentsRequest> {
    override fun serialize(context: ExecutionContext, input: GetSegmentsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        val url = builder.url
        // The check must come before the path is built: a null applicationId stops here with
        // IllegalArgumentException.
        requireNotNull(input.applicationId) { "applicationId is bound to the URI and must not be null" }
        url.path.encodedSegments {
            add(PercentEncoding.Path.encode("v1"))
            add(PercentEncoding.Path.encode("apps"))
            add(PercentEncoding.SmithyLabel.encode(input.applicationId))
            add(PercentEncoding.Path.encode("segments"))
        }
        // Null paging fields are skipped; for example, a token abc with no pageSize yields just
        // token=abc.
        url.parameters.decodedParameters(PercentEncoding.SmithyLabel) {
            input.pageSize?.let { add("page-size", it) }
            input.token?.let { add("token", it) }
        }
        return builder
    }
}
