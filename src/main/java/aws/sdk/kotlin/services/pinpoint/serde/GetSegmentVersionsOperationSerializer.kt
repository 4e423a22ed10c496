/*
 * Builds the GET request that lists a segment's versions. It checks both URI labels, then
 * assembles the path v1/apps/{applicationId}/segments/{segmentId}/versions one segment at a time.
 * The optional paging values go into the query string.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetSegmentVersionsRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

public class GetSegmentVersionsOperationSerializer : HttpSerializer.NonStreaming<GetSegmentVersionsRequest> {
    override fun serialize(context: ExecutionContext, input: GetSegmentVersionsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        val url = builder.url
        // Both ids are checked before any path segment is added. A null therefore fails with
        // IllegalArgumentException, and the encode calls below can treat the ids as non-null.
        requireNotNull(input.applicationId) { "applicationId is bound to the URI and must not be null" }
        requireNotNull(input.segmentId) { "segmentId is bound to the URI and must not be null" }
        url.path.encodedSegments {
            add(PercentEncoding.Path.encode("v1"))
            add(PercentEncoding.Path.encode("apps"))
            add(PercentEncoding.SmithyLabel.encode(input.applicationId))
            add(PercentEncoding.Path.encode("segments"))
            add(PercentEncoding.SmithyLabel.encode(input.segmentId))
            add(PercentEncoding.Path.encode("versions"))
        }
        // Only values that are set are sent: with pageSize 10 and a null token, the query is
        // page-size=10 alone.
        url.parameters.decodedParameters(PercentEncoding.SmithyLabel) {
            input.pageSize?.let { add("page-size", it) }
            input.token?.let { add("token", it) }
        }
        return builder
    }
}
