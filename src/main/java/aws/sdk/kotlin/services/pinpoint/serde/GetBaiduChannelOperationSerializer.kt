/*
 * Turns a GetBaiduChannelRequest into a bodyless GET request, placing the application id as the
 * third segment of v1/apps/{applicationId}/channels/baidu.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetBaiduChannelRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class GetBaiduChannelOperationSerializer : HttpSerializer.NonStreaming<GetBaiduChannelRequest> {

    override fun serialize(
        context: ExecutionContext,
        input: GetBaiduChannelRequest
    ): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        // The application id fills a path label, so a null id stops serialization here with
        // IllegalArgumentException.
        val input_applicationId = requireNotNull(input.applicationId) { "applicationId is bound to the URI and must not be null" }
        builder.url.path.encodedSegments {
                add(PercentEncoding.Companion.Path.encode("v1"))
                add(PercentEncoding.Companion.Path.encode("apps"))
                // Only this caller-supplied value uses SmithyLabel encoding. The four literal
                // segments use Path encoding.
                add(PercentEncoding.Companion.SmithyLabel.encode(input_applicationId))
                add(PercentEncoding.Companion.Path.encode("channels"))
                add(PercentEncoding.Companion.Path.encode("baidu"))
            }
        return builder
    }
}
