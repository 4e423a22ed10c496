/*
 * Builds the HTTP GET request, with no body, that fetches execution metrics for one run of a
 * journey. The three identifiers become path labels under
 * v1/apps/.../journeys/.../runs/.../execution-metrics, and the optional paging fields become query
 * parameters.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetJourneyRunExecutionMetricsRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class GetJourneyRunExecutionMetricsOperationSerializer : HttpSerializer.NonStreaming<GetJourneyRunExecutionMetricsRequest> {
    override fun serialize(context: ExecutionContext, input: GetJourneyRunExecutionMetricsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
            // Each label is checked before any segment is added, so a null identifier throws
            // IllegalArgumentException instead of producing a path with a missing segment.
            requireNotNull(input.applicationId) { "applicationId is bound to the URI and must not be null" }
            requireNotNull(input.journeyId) { "journeyId is bound to the URI and must not be null" }
            requireNotNull(input.runId) { "runId is bound to the URI and must not be null" }
            path.encodedSegments {
                add(PercentEncoding.Path.encode("v1"))
                add(PercentEncoding.Path.encode("apps"))
                // Identifiers use SmithyLabel encoding while fixed segments use Path encoding; for
                // example, applicationId a1, journeyId j1 and runId r1 give
                // /v1/apps/a1/journeys/j1/runs/r1/execution-metrics.
                add(PercentEncoding.SmithyLabel.encode(input.applicationId))
                add(PercentEncoding.Path.encode("journeys"))
                add(PercentEncoding.SmithyLabel.encode(input.journeyId))
                add(PercentEncoding.Path.encode("runs"))
                add(PercentEncoding.SmithyLabel.encode(input.runId))
                add(PercentEncoding.Path.encode("execution-metrics"))
            }
            parameters.decodedParameters(PercentEncoding.SmithyLabel) {
                // A null nextToken or pageSize adds no query parameter.
                input.nextToken?.let { add("next-token", it) }
                input.pageSize?.let { add("page-size", it) }
            }
        }
        return builder
    }
}
