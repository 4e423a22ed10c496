/*
 * Builds the HTTP GET request for GetCampaignVersion by placing three required identifiers into
 * the URI path, with no query parameters and no body set.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetCampaignVersionRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class GetCampaignVersionOperationSerializer : HttpSerializer.NonStreaming<GetCampaignVersionRequest> {
    override fun serialize(context: ExecutionContext, input: GetCampaignVersionRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
		    // Each require throws IllegalArgumentException before any segment is added if its
		    // label is null. It also smart-casts the value to non-null for the encode calls below.
		    require(input.applicationId != null) { "applicationId is bound to the URI and must not be null" }
		    require(input.campaignId != null) { "campaignId is bound to the URI and must not be null" }
		    require(input.version != null) { "version is bound to the URI and must not be null" }
		    // For applicationId app1, campaignId c1 and version 3 the path becomes
		    // /v1/apps/app1/campaigns/c1/versions/3. Label values use SmithyLabel encoding and the
		    // fixed words use Path encoding.
		    path.encodedSegments {
		        add(PercentEncoding.Path.encode("v1"))
		        add(PercentEncoding.Path.encode("apps"))
		        add(PercentEncoding.SmithyLabel.encode(input.applicationId))
		        add(PercentEncoding.Path.encode("campaigns"))
		        add(PercentEncoding.SmithyLabel.encode(input.campaignId))
		        add(PercentEncoding.Path.encode("versions"))
		        add(PercentEncoding.SmithyLabel.encode(input.version))
		    }
		}
        return builder
    }
}
