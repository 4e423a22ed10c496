/*
 * Builds the GET request that fetches one journey: it checks both URI-bound ids and lays out the
 * path, with no query parameters or body.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetJourneyRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class GetJourneyOperationSerializer : HttpSerializer.NonStreaming<GetJourneyRequest> {
    override fun serialize(context: ExecutionContext, input: GetJourneyRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
            // Both checks run before the path is built, so a null id fails with
            // IllegalArgumentException instead of producing a malformed URL.
            requireNotNull(input.applicationId) { "applicationId is bound to the URI and must not be null" }
            requireNotNull(input.journeyId) { "journeyId is bound to the URI and must not be null" }
            // For applicationId "a1" and journeyId "j1" the path becomes /v1/apps/a1/journeys/j1;
            // the ids use label encoding, the fixed words path encoding.
            path.encodedSegments {
                add(PercentEncoding.Path.encode("v1"))
                add(PercentEncoding.Path.encode("apps"))
                add(PercentEncoding.SmithyLabel.encode(input.applicationId))
                add(PercentEncoding.Path.encode("journeys"))
                add(PercentEncoding.SmithyLabel.encode(input.journeyId))
            }
        }

        return builder
    }
}
