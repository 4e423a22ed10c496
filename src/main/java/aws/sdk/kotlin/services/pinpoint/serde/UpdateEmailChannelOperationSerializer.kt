/*
 * Builds the HTTP PUT request that updates an application's email channel. The application
 * identifier is required and becomes the only variable segment of the path
 * v1/apps/{applicationId}/channels/email. The email channel payload is serialized as the JSON
 * body. When no payload is given, an empty JSON object is sent, so Content-Type is always
 * application/json through setMissing.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.UpdateEmailChannelRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class UpdateEmailChannelOperationSerializer : HttpSerializer.NonStreaming<UpdateEmailChannelRequest> {
    override fun serialize(context: ExecutionContext, input: UpdateEmailChannelRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.PUT
        // A null identifier fails here with IllegalArgumentException, before the URL is touched.
        require(input.applicationId != null) { "applicationId is bound to the URI and must not be null" }
        builder.url.path.encodedSegments {
            add(PercentEncoding.Path.encode("v1"))
            add(PercentEncoding.Path.encode("apps"))
            add(PercentEncoding.SmithyLabel.encode(input.applicationId))
            add(PercentEncoding.Path.encode("channels"))
            add(PercentEncoding.Path.encode("email"))
        }
        if (input.emailChannelRequest != null) {
            builder.body = HttpBody.fromBytes(serializeEmailChannelRequestPayload(input.emailChannelRequest))
        }
        // The body is Empty only when emailChannelRequest was null above.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        // A missing payload still yields the JSON body {}, not an empty body.
        if (input.emailChannelRequest == null) {
            builder.body = """{}""".encodeToByteArray().let { HttpBody.fromBytes(it) }
            builder.headers.setMissing("Content-Type", "application/json")
        }

        return builder
    }
}
