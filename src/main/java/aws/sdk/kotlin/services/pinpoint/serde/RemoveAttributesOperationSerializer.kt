/*
 * Builds the HTTP request for RemoveAttributes. It is a PUT whose path holds the application id
 * and attribute type, and whose JSON body comes from the nested update request. The path labels
 * are checked before anything else is written. If the update request is absent, the body falls
 * back to an empty JSON object.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.RemoveAttributesRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class RemoveAttributesOperationSerializer : HttpSerializer.NonStreaming<RemoveAttributesRequest> {
    override fun serialize(context: ExecutionContext, input: RemoveAttributesRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.PUT
        // Both labels are checked here, before the path is built. A null value throws
        // IllegalArgumentException with this message.
        require(input.applicationId != null) { "applicationId is bound to the URI and must not be null" }
        require(input.attributeType != null) { "attributeType is bound to the URI and must not be null" }
        // Fixed segments use Path encoding and the labels use SmithyLabel encoding. applicationId
        // "app1" with attributeType "endpoint-custom" gives
        // v1/apps/app1/attributes/endpoint-custom.
        builder.url.path.encodedSegments {
            add(PercentEncoding.Path.encode("v1"))
            add(PercentEncoding.Path.encode("apps"))
            add(PercentEncoding.SmithyLabel.encode(input.applicationId))
            add(PercentEncoding.Path.encode("attributes"))
            add(PercentEncoding.SmithyLabel.encode(input.attributeType))
        }
        if (input.updateAttributesRequest != null) {
            val payload = serializeUpdateAttributesRequestPayload(input.updateAttributesRequest)
            builder.body = HttpBody.fromBytes(payload)
        }
        // setMissing adds Content-Type only when it is not already set, so a header placed earlier
        // is kept.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        // With no update request, the body is the bytes of "{}" and Content-Type is
        // application/json, so the PUT never goes out without a body.
        if (input.updateAttributesRequest == null) {
            builder.body = HttpBody.fromBytes("{}".encodeToByteArray())
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}
