/*
 * Builds the GetEmailChannel request: a GET to /v1/apps/{applicationId}/channels/email with no
 * query string or body.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetEmailChannelRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class GetEmailChannelOperationSerializer : HttpSerializer.NonStreaming<GetEmailChannelRequest> {
    override fun serialize(context: ExecutionContext, input: GetEmailChannelRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET

        // A null applicationId fails here with IllegalArgumentException, before the path is
        // touched. The check also lets the label be used as non-null below.
        require(input.applicationId != null) { "applicationId is bound to the URI and must not be null" }
        builder.url.path.encodedSegments {
            this.add(PercentEncoding.Path.encode("v1"))
            this.add(PercentEncoding.Path.encode("apps"))
            // Only the application id goes through label encoding; the four fixed segments use
            // path encoding. For example, id app1 yields /v1/apps/app1/channels/email.
            this.add(PercentEncoding.SmithyLabel.encode(input.applicationId))
            this.add(PercentEncoding.Path.encode("channels"))
            this.add(PercentEncoding.Path.encode("email"))
        }

        return builder
    }
}
