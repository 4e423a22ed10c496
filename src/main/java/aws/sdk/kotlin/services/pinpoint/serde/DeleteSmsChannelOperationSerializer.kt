/*
 * Builds the HTTP request for DeleteSmsChannel. It is a bodyless DELETE whose path holds the
 * application id as its one variable segment. For example, the id "a b" gives
 * /v1/apps/a%20b/channels/sms.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.DeleteSmsChannelRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class DeleteSmsChannelOperationSerializer : HttpSerializer.NonStreaming<DeleteSmsChannelRequest> {
    override fun serialize(context: ExecutionContext, input: DeleteSmsChannelRequest): HttpRequestBuilder =
        HttpRequestBuilder().apply {
            method = HttpMethod.DELETE

            // Fails with IllegalArgumentException before any path segment is added. This check
            // also lets the compiler treat applicationId as non-null where it is encoded below.
            requireNotNull(input.applicationId) { "applicationId is bound to the URI and must not be null" }
            url.path.encodedSegments {
                add(PercentEncoding.Path.encode("v1"))
                add(PercentEncoding.Path.encode("apps"))
                // Only this segment comes from user input, so it uses label encoding. The fixed
                // segments use path encoding.
                add(PercentEncoding.SmithyLabel.encode(input.applicationId))
                add(PercentEncoding.Path.encode("channels"))
                add(PercentEncoding.Path.encode("sms"))
            }
        }
}
