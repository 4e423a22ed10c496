/*
 * Serializes a GetCampaigns request into a GET on /v1/apps/{applicationId}/campaigns, with
 * optional paging values in the query.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetCampaignsRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class GetCampaignsOperationSerializer : HttpSerializer.NonStreaming<GetCampaignsRequest> {
    override fun serialize(context: ExecutionContext, input: GetCampaignsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
		    // applicationId is the only path label, and a null value throws
		    // IllegalArgumentException here, before any path segment exists.
		    require(input.applicationId != null) { "applicationId is bound to the URI and must not be null" }
		    path.encodedSegments {
		        add(PercentEncoding.Path.encode("v1"))
		        add(PercentEncoding.Path.encode("apps"))
		        add(PercentEncoding.SmithyLabel.encode(input.applicationId))
		        add(PercentEncoding.Path.encode("campaigns"))
		    }
		    // page-size and token are each emitted only when non-null. For example, token xyz
		    // alone yields ?token=xyz.
		    parameters.decodedParameters(PercentEncoding.SmithyLabel) {
		        if (input.pageSize != null) { add("page-size", input.pageSize) }
		        if (input.token != null) { add("token", input.token) }
		    }
		}
        return builder
    }
}
