/*
 * Builds the bodyless GET request for GetAppsRequest. The path is fixed, and the two optional
 * paging fields become query parameters.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetAppsRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class GetAppsOperationSerializer : HttpSerializer.NonStreaming<GetAppsRequest> {

    override fun serialize(
        context: ExecutionContext,
        input: GetAppsRequest
    ): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        with(builder.url) {
            // The path has no labels, so it is set as one already-encoded string instead of being
            // built segment by segment.
            path.encoded = "/v1/apps"
            // Values are added decoded and then encoded with SmithyLabel rules. A null field omits
            // its parameter, so setting only token yields a query with just token.
            parameters.decodedParameters(PercentEncoding.Companion.SmithyLabel) {
                input.pageSize?.let {
                    add("page-size", it)
                }
                input.token?.let {
                    add("token", it)
                }
            }
        }
        return builder
    }
}
