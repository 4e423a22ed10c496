/*
 * Builds the GET request for the execution metrics of one activity within a journey run. It checks
 * four URI-bound ids, lays out ten path segments, and turns nextToken and pageSize into optional
 * query parameters.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetJourneyRunExecutionActivityMetricsRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class GetJourneyRunExecutionActivityMetricsOperationSerializer : HttpSerializer.NonStreaming<GetJourneyRunExecutionActivityMetricsRequest> {
    override fun serialize(context: ExecutionContext, input: GetJourneyRunExecutionActivityMetricsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
            // All four checks come before the path, so any null id throws IllegalArgumentException
            // and no partial URL is built.
            requireNotNull(input.applicationId) { "applicationId is bound to the URI and must not be null" }
            requireNotNull(input.journeyId) { "journeyId is bound to the URI and must not be null" }
            requireNotNull(input.runId) { "runId is bound to the URI and must not be null" }
            requireNotNull(input.journeyActivityId) { "journeyActivityId is bound to the URI and must not be null" }
            // Fixed words alternate with label-encoded ids: applicationId "a1", journeyId "j1",
            // runId "r1" and journeyActivityId "x1" give
            // /v1/apps/a1/journeys/j1/runs/r1/activities/x1/execution-metrics.
            path.encodedSegments {
                add(PercentEncoding.Path.encode("v1"))
                add(PercentEncoding.Path.encode("apps"))
                add(PercentEncoding.SmithyLabel.encode(input.applicationId))
                add(PercentEncoding.Path.encode("journeys"))
                add(PercentEncoding.SmithyLabel.encode(input.journeyId))
                add(PercentEncoding.Path.encode("runs"))
                add(PercentEncoding.SmithyLabel.encode(input.runId))
                add(PercentEncoding.Path.encode("activities"))
                add(PercentEncoding.SmithyLabel.encode(input.journeyActivityId))
                add(PercentEncoding.Path.encode("execution-metrics"))
            }
            // Each parameter is added only when non-null. nextToken "t" with pageSize "5" gives
            // ?next-token=t&page-size=5, and when both are null no query string is added.
            parameters.decodedParameters(PercentEncoding.SmithyLabel) {
                if (input.nextToken != null) add("next-token", input.nextToken)
                if (input.pageSize != null) add("page-size", input.pageSize)
            }
        }

        return builder
    }
}
