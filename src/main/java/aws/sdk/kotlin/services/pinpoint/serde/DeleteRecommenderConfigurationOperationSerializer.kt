/*
 * Builds the HTTP DELETE request for DeleteRecommenderConfiguration. The recommender ID is the
 * only input used, and it is placed in the URI path. No query parameters or body are set.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.DeleteRecommenderConfigurationRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class DeleteRecommenderConfigurationOperationSerializer : HttpSerializer.NonStreaming<DeleteRecommenderConfigurationRequest> {
    override fun serialize(
        context: ExecutionContext,
        input: DeleteRecommenderConfigurationRequest
    ): HttpRequestBuilder {
        return HttpRequestBuilder().apply {
            method = HttpMethod.DELETE

            url {
                // Fails with IllegalArgumentException before the URL is touched, because the ID is
                // a required path label.
                require(input.recommenderId != null) { "recommenderId is bound to the URI and must not be null" }
                path.encodedSegments {
                    add(PercentEncoding.Path.encode("v1"))
                    add(PercentEncoding.Path.encode("recommenders"))
                    // Label encoding applies only to the caller's value. With recommenderId "r1",
                    // the path is /v1/recommenders/r1.
                    add(PercentEncoding.SmithyLabel.encode(input.recommenderId))
                }
            }
        }
    }
}
