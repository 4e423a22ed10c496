/*
 * Builds the GetEmailTemplate request: a GET to /v1/templates/{templateName}/email with an
 * optional version query parameter and no body.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetEmailTemplateRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class GetEmailTemplateOperationSerializer : HttpSerializer.NonStreaming<GetEmailTemplateRequest> {
    override fun serialize(context: ExecutionContext, input: GetEmailTemplateRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET

        // A null templateName throws IllegalArgumentException before the path is built. Past the
        // check it is treated as non-null.
        require(input.templateName != null) { "templateName is bound to the URI and must not be null" }
        builder.url.path.encodedSegments {
            this.add(PercentEncoding.Path.encode("v1"))
            this.add(PercentEncoding.Path.encode("templates"))
            this.add(PercentEncoding.SmithyLabel.encode(input.templateName))
            this.add(PercentEncoding.Path.encode("email"))
        }

        // Values are given in decoded form, with the label encoding passed in. Version is left out
        // entirely when null. For example, template welcome with version 2 gives
        // /v1/templates/welcome/email?version=2, and without a version the URL is just the path.
        builder.url.parameters.decodedParameters(PercentEncoding.SmithyLabel) {
            if (input.version != null) {
                this.add("version", input.version)
            }
        }

        return builder
    }
}
