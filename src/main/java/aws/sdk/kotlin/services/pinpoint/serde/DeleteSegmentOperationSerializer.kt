/*
 * Builds the HTTP DELETE request for DeleteSegment. The application ID and segment ID both go into
 * the URI path, with no query string or body.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.DeleteSegmentRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class DeleteSegmentOperationSerializer : HttpSerializer.NonStreaming<DeleteSegmentRequest> {
    override fun serialize(
        context: ExecutionContext,
        input: DeleteSegmentRequest
    ): HttpRequestBuilder {
        return HttpRequestBuilder().apply {
            method = HttpMethod.DELETE

            url {
                // Both IDs are checked before any segment is added, so either one being null
                // throws IllegalArgumentException.
                require(input.applicationId != null) { "applicationId is bound to the URI and must not be null" }
                require(input.segmentId != null) { "segmentId is bound to the URI and must not be null" }
                path.encodedSegments {
                    add(PercentEncoding.Path.encode("v1"))
                    add(PercentEncoding.Path.encode("apps"))
                    // The caller's values are label-encoded and the fixed segments are
                    // path-encoded. With applicationId "app1" and segmentId "seg9", the path is
                    // /v1/apps/app1/segments/seg9.
                    add(PercentEncoding.SmithyLabel.encode(input.applicationId))
                    add(PercentEncoding.Path.encode("segments"))
                    add(PercentEncoding.SmithyLabel.encode(input.segmentId))
                }
            }
        }
    }
}
