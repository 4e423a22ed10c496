/*
 * Builds the GET request that fetches an application's SMS channel at
 * v1/apps/{applicationId}/channels/sms. The request has no query string or body; only the
 * application id varies.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetSmsChannelRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

public class GetSmsChannelOperationSerializer : HttpSerializer.NonStreaming<GetSmsChannelRequest> {
    override fun serialize(context: ExecutionContext, input: GetSmsChannelRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        val url = builder.url
        // A null applicationId is rejected with IllegalArgumentException before any path segment
        // is written.
        requireNotNull(input.applicationId) { "applicationId is bound to the URI and must not be null" }
        url.path.encodedSegments {
            add(PercentEncoding.Path.encode("v1"))
            add(PercentEncoding.Path.encode("apps"))
            // The fixed words use path encoding, while the caller-supplied id uses label encoding.
            add(PercentEncoding.SmithyLabel.encode(input.applicationId))
            add(PercentEncoding.Path.encode("channels"))
            add(PercentEncoding.Path.encode("sms"))
        }
        return builder
    }
}
