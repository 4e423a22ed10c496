/*
 * Builds the HTTP request for SendUsersMessages as a POST to
 * v1/apps/{applicationId}/users-messages, with a JSON body from
 * serializeSendUsersMessageRequestPayload. A missing request body is replaced with an empty JSON
 * object, so the call always carries a JSON body.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.SendUsersMessagesRequest
import aws.smithy.kotlin.runtime.InternalApi
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

@InternalApi
class SendUsersMessagesOperationSerializer : HttpSerializer.NonStreaming<SendUsersMessagesRequest> {
    override fun serialize(context: ExecutionContext, input: SendUsersMessagesRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        // applicationId fills a path segment, so a null value fails here with
        // IllegalArgumentException before any request is built.
        val applicationId = requireNotNull(input.applicationId) { "applicationId is bound to the URI and must not be null" }
        // The application id is encoded as a label, while the fixed segments use path encoding.
        builder.url.path.encodedSegments { add(PercentEncoding.Path.encode("v1")); add(PercentEncoding.Path.encode("apps")); add(PercentEncoding.SmithyLabel.encode(applicationId)); add(PercentEncoding.Path.encode("users-messages")) }
        var operationPayload: ByteArray? = null
        if (input.sendUsersMessageRequest != null) {
            operationPayload = serializeSendUsersMessageRequestPayload(input.sendUsersMessageRequest)
            builder.body = HttpBody.fromBytes(operationPayload)
        }
        // setMissing keeps any Content-Type already set on the builder and adds application/json
        // only when none is present.
        if (builder.body !is HttpBody.Empty) builder.headers.setMissing("Content-Type", "application/json")
        if (operationPayload == null) {
            builder.body = HttpBody.fromBytes("{}".encodeToByteArray())
            builder.headers.setMissing("Content-Type", "application/json")
        }

        return builder
    }
}
