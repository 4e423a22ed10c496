/*
 * Builds the HTTP PUT request that updates an email template. The template name is required and
 * forms the path v1/templates/{templateName}/email. The optional create-new-version and version
 * query parameters are added only when set. The email template payload is serialized as the JSON
 * body, or an empty JSON object is sent when it is absent.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.UpdateEmailTemplateRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class UpdateEmailTemplateOperationSerializer : HttpSerializer.NonStreaming<UpdateEmailTemplateRequest> {
    override fun serialize(context: ExecutionContext, input: UpdateEmailTemplateRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.PUT
        // A null template name fails with IllegalArgumentException before any URL part is built.
        require(input.templateName != null) { "templateName is bound to the URI and must not be null" }
        builder.url.path.encodedSegments {
            add(PercentEncoding.Path.encode("v1"))
            add(PercentEncoding.Path.encode("templates"))
            add(PercentEncoding.SmithyLabel.encode(input.templateName))
            add(PercentEncoding.Path.encode("email"))
        }
        // Values are given decoded and encoded with SmithyLabel. For example, createNewVersion
        // true and version "3" yield create-new-version=true&version=3.
        builder.url.parameters.decodedParameters(PercentEncoding.SmithyLabel) {
            // A null value adds no parameter at all; a Boolean value becomes "true" or "false".
            input.createNewVersion?.let {
                add("create-new-version", it.toString())
            }
            input.version?.let {
                add("version", it)
            }
        }
        if (input.emailTemplateRequest != null) {
            builder.body = HttpBody.fromBytes(serializeEmailTemplateRequestPayload(input.emailTemplateRequest))
        }
        // The body is Empty only when emailTemplateRequest was null.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        // A missing payload still sends the JSON body {} with Content-Type application/json.
        if (input.emailTemplateRequest == null) {
            builder.body = """{}""".encodeToByteArray().let { HttpBody.fromBytes(it) }
            builder.headers.setMissing("Content-Type", "application/json")
        }

        return builder
    }
}
