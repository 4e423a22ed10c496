/*
 * Builds the GET request for GetCampaignVersions. The application and campaign IDs go in the path
 * and the optional paging values go in the query string.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetCampaignVersionsRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class GetCampaignVersionsOperationSerializer : HttpSerializer.NonStreaming<GetCampaignVersionsRequest> {
    override fun serialize(context: ExecutionContext, input: GetCampaignVersionsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
		    // Both requires run before the path is built, so a null ID fails with
		    // IllegalArgumentException and no partial URL is produced. They also smart-cast the
		    // IDs to non-null.
		    require(input.applicationId != null) { "applicationId is bound to the URI and must not be null" }
		    require(input.campaignId != null) { "campaignId is bound to the URI and must not be null" }
		    path.encodedSegments {
		        add(PercentEncoding.Path.encode("v1"))
		        add(PercentEncoding.Path.encode("apps"))
		        add(PercentEncoding.SmithyLabel.encode(input.applicationId))
		        add(PercentEncoding.Path.encode("campaigns"))
		        add(PercentEncoding.SmithyLabel.encode(input.campaignId))
		        add(PercentEncoding.Path.encode("versions"))
		    }
		    // Query values are added only when set, so a request with neither value gives a bare
		    // path. With pageSize 10 and token abc the query is page-size=10&token=abc, encoded by
		    // SmithyLabel rules.
		    parameters.decodedParameters(PercentEncoding.SmithyLabel) {
		        if (input.pageSize != null) { add("page-size", input.pageSize) }
		        if (input.token != null) { add("token", input.token) }
		    }
		}
        return builder
    }
}
