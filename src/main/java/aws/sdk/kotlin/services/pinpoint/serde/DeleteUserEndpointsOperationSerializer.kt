/*
 * Builds the bodyless DELETE request that removes a user's endpoints in an application. Two path
 * labels are needed. For example, the application "app1" and user "u 1" give
 * /v1/apps/app1/users/u%201.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.DeleteUserEndpointsRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class DeleteUserEndpointsOperationSerializer : HttpSerializer.NonStreaming<DeleteUserEndpointsRequest> {
    override fun serialize(context: ExecutionContext, input: DeleteUserEndpointsRequest): HttpRequestBuilder =
        HttpRequestBuilder().apply {
            method = HttpMethod.DELETE

            // applicationId is checked before userId, so if both are null the error names
            // applicationId.
            requireNotNull(input.applicationId) { "applicationId is bound to the URI and must not be null" }
            requireNotNull(input.userId) { "userId is bound to the URI and must not be null" }
            url.path.encodedSegments {
                add(PercentEncoding.Path.encode("v1"))
                add(PercentEncoding.Path.encode("apps"))
                add(PercentEncoding.SmithyLabel.encode(input.applicationId))
                add(PercentEncoding.Path.encode("users"))
                // Like applicationId, the user id is label-encoded because it is caller-supplied.
                add(PercentEncoding.SmithyLabel.encode(input.userId))
            }
        }
}
