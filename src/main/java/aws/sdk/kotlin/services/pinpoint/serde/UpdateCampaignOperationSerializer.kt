/*
 * Builds the HTTP PUT request that updates one campaign. Both identifiers must be non-null, and
 * they become percent-encoded segments of the path v1/apps/{applicationId}/campaigns/{campaignId}.
 * The campaign write payload is serialized as the JSON body. When there is no payload, the body is
 * an empty JSON object instead. In both cases Content-Type is given as application/json through
 * setMissing.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.UpdateCampaignRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class UpdateCampaignOperationSerializer : HttpSerializer.NonStreaming<UpdateCampaignRequest> {
    override fun serialize(context: ExecutionContext, input: UpdateCampaignRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.PUT
        // These checks run before any path is built, so a null identifier fails with
        // IllegalArgumentException and no request is produced.
        require(input.applicationId != null) { "applicationId is bound to the URI and must not be null" }
        require(input.campaignId != null) { "campaignId is bound to the URI and must not be null" }
        builder.url.path.encodedSegments {
            add(PercentEncoding.Path.encode("v1"))
            add(PercentEncoding.Path.encode("apps"))
            // Identifier values use SmithyLabel encoding, while the fixed literal segments use
            // Path encoding.
            add(PercentEncoding.SmithyLabel.encode(input.applicationId))
            add(PercentEncoding.Path.encode("campaigns"))
            add(PercentEncoding.SmithyLabel.encode(input.campaignId))
        }
        if (input.writeCampaignRequest != null) {
            builder.body = HttpBody.fromBytes(serializeWriteCampaignRequestPayload(input.writeCampaignRequest))
        }
        // The body is Empty here only when no payload was attached just above.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        // With a null payload the body becomes the two bytes of {}, so a JSON body is always sent.
        if (input.writeCampaignRequest == null) {
            builder.body = """{}""".encodeToByteArray().let { HttpBody.fromBytes(it) }
            builder.headers.setMissing("Content-Type", "application/json")
        }

        return builder
    }
}
