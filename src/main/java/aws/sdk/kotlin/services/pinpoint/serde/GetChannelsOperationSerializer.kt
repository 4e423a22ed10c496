/*
 * Builds the HTTP request for GetChannels: a GET to /v1/apps/{applicationId}/channels with no
 * query string and no body.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetChannelsRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class GetChannelsOperationSerializer : HttpSerializer.NonStreaming<GetChannelsRequest> {
    override fun serialize(context: ExecutionContext, input: GetChannelsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET

        // Throws IllegalArgumentException before any path is built when applicationId is null.
        // After this check the compiler treats it as non-null inside the path block.
        require(input.applicationId != null) { "applicationId is bound to the URI and must not be null" }
        builder.url.path.encodedSegments {
            this.add(PercentEncoding.Path.encode("v1"))
            this.add(PercentEncoding.Path.encode("apps"))
            // The id uses label encoding, unlike the fixed segments. For example, id abc123 gives
            // /v1/apps/abc123/channels.
            this.add(PercentEncoding.SmithyLabel.encode(input.applicationId))
            this.add(PercentEncoding.Path.encode("channels"))
        }

        return builder
    }
}
