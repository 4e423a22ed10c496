/*
 * Turns a CreateEmailTemplateRequest into an HTTP POST to /v1/templates/{templateName}/email, with
 * the template sent as a JSON body. serialize fills a fresh HttpRequestBuilder in order: the
 * method, then the path, then the body and its Content-Type.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.CreateEmailTemplateRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class CreateEmailTemplateOperationSerializer : HttpSerializer.NonStreaming<CreateEmailTemplateRequest> {
    override fun serialize(context: ExecutionContext, input: CreateEmailTemplateRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()

        builder.method = HttpMethod.POST
        builder.url {
            // This check runs before any segment is added, so a null templateName fails with
            // IllegalArgumentException instead of yielding a path with a gap.
            requireNotNull(input.templateName) { "templateName is bound to the URI and must not be null" }
            path.encodedSegments {
                add(PercentEncoding.Path.encode("v1"))
                add(PercentEncoding.Path.encode("templates"))
                // Only the label uses SmithyLabel encoding, so a name such as "a b" gives
                // /v1/templates/a%20b/email, while the fixed segments use Path encoding.
                add(PercentEncoding.SmithyLabel.encode(input.templateName))
                add(PercentEncoding.Path.encode("email"))
            }
        }
        if (input.emailTemplateRequest != null) {
            val payload = serializeEmailTemplateRequestPayload(input.emailTemplateRequest)
            builder.body = HttpBody.fromBytes(payload)
        }
        // setMissing keeps any Content-Type already set; with a null payload the body is still
        // empty here, so the branch below adds the header.
        if (builder.body !is HttpBody.Empty) builder.headers.setMissing("Content-Type", "application/json")
        // an absent payload is still sent as an empty JSON object
        if (input.emailTemplateRequest == null) {
            builder.body = """{}""".encodeToByteArray().let { HttpBody.fromBytes(it) }
            builder.headers.setMissing("Content-Type", "application/json")
        }
        
        return builder
    }
}
