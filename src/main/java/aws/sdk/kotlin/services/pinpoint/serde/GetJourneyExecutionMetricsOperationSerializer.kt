/*
 * Builds the GET request for a journey's execution metrics: it checks the two URI-bound ids, lays
 * out the path segment by segment and adds optional paging query parameters to the builder it
 * returns.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetJourneyExecutionMetricsRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class GetJourneyExecutionMetricsOperationSerializer : HttpSerializer.NonStreaming<GetJourneyExecutionMetricsRequest> {
    override fun serialize(context: ExecutionContext, input: GetJourneyExecutionMetricsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
            // requireNotNull throws IllegalArgumentException before any segment is added, so a
            // missing applicationId or journeyId never yields a partial path.
            requireNotNull(input.applicationId) { "applicationId is bound to the URI and must not be null" }
            requireNotNull(input.journeyId) { "journeyId is bound to the URI and must not be null" }
            // Fixed words use path encoding and the ids use label encoding; applicationId "a1" and
            // journeyId "j1" give /v1/apps/a1/journeys/j1/execution-metrics.
            path.encodedSegments {
                add(PercentEncoding.Path.encode("v1"))
                add(PercentEncoding.Path.encode("apps"))
                add(PercentEncoding.SmithyLabel.encode(input.applicationId))
                add(PercentEncoding.Path.encode("journeys"))
                add(PercentEncoding.SmithyLabel.encode(input.journeyId))
                add(PercentEncoding.Path.encode("execution-metrics"))
            }
            // Null values are skipped rather than sent empty, so pageSize "10" alone yields
            // ?page-size=10.
            parameters.decodedParameters(PercentEncoding.SmithyLabel) {
                if (input.nextToken != null) add("next-token", input.nextToken)
                if (input.pageSize != null) add("page-size", input.pageSize)
            }
        }

        return builder
    }
}
