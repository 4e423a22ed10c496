/*
 * Builds the bodiless GET request for GetGcmChannel, whose path is
 * v1/apps/{applicationId}/channels/gcm. No query parameters are added.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetGcmChannelRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class GetGcmChannelOperationSerializer : HttpSerializer.NonStreaming<GetGcmChannelRequest> {
    override fun serialize(context: ExecutionContext, input: GetGcmChannelRequest): HttpRequestBuilder = HttpRequestBuilder().apply {
        method = HttpMethod.GET
        url {
            // Without an applicationId the path cannot be formed, so a null value throws
            // IllegalArgumentException here.
            require(input.applicationId != null) { "applicationId is bound to the URI and must not be null" }
            path.encodedSegments {
                add(PercentEncoding.Path.encode("v1"))
                add(PercentEncoding.Path.encode("apps"))
                // The caller's id is label-encoded, unlike the fixed segments. An id of abc yields
                // v1/apps/abc/channels/gcm.
                add(PercentEncoding.SmithyLabel.encode(input.applicationId))
                add(PercentEncoding.Path.encode("channels"))
                add(PercentEncoding.Path.encode("gcm"))
            }
        }
    }
}
