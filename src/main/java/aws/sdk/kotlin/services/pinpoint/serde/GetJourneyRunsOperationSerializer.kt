/*
 * Builds the HTTP GET request, with no body, that lists the runs of one journey. applicationId and
 * journeyId fill the labels in the path v1/apps/{applicationId}/journeys/{journeyId}/runs, and the
 * optional page size and token become query parameters.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetJourneyRunsRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class GetJourneyRunsOperationSerializer : HttpSerializer.NonStreaming<GetJourneyRunsRequest> {
    override fun serialize(context: ExecutionContext, input: GetJourneyRunsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
            // Both labels are validated up front, and a null value throws IllegalArgumentException
            // before the path is built.
            requireNotNull(input.applicationId) { "applicationId is bound to the URI and must not be null" }
            requireNotNull(input.journeyId) { "journeyId is bound to the URI and must not be null" }
            path.encodedSegments {
                add(PercentEncoding.Path.encode("v1"))
                add(PercentEncoding.Path.encode("apps"))
                // Identifiers use SmithyLabel encoding, while fixed segments use Path encoding.
                add(PercentEncoding.SmithyLabel.encode(input.applicationId))
                add(PercentEncoding.Path.encode("journeys"))
                add(PercentEncoding.SmithyLabel.encode(input.journeyId))
                add(PercentEncoding.Path.encode("runs"))
            }
            parameters.decodedParameters(PercentEncoding.SmithyLabel) {
                // Only non-null values are added; here the paging parameter is named token, not
                // next-token.
                input.pageSize?.let { add("page-size", it) }
                input.token?.let { add("token", it) }
            }
        }
        return builder
    }
}
