/*
 * Builds the HTTP request for an SMS template update: a PUT whose path holds the template name,
 * with optional query parameters and a JSON body. The URL is filled first, then the body, then the
 * headers. The order matters because the header block reads builder.body to decide on Content-Type
 * and may replace an absent payload with "{}".
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.UpdateSmsTemplateRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

/**
 * Builds a PUT request to `/v1/templates/{templateName}/sms` from an [UpdateSmsTemplateRequest].
 */
internal class UpdateSmsTemplateOperationSerializer : HttpSerializer.NonStreaming<UpdateSmsTemplateRequest> {
    /**
     * Returns the builder rather than a finished request.
     */
    override fun serialize(context: ExecutionContext, input: UpdateSmsTemplateRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.PUT
        builder.url {
            // A null templateName throws IllegalArgumentException with this message before any
            // path segment is added.
            val statetemplate_name = requireNotNull(input.templateName)
            { "templateName is bound to the URI and must not be null" }
            // The fixed literals use Path encoding, while the caller-supplied name uses
            // SmithyLabel encoding.
            path.encodedSegments {
                add(PercentEncoding.Path.encode("v1"))
                add(PercentEncoding.Path.encode("templates"))
                add(PercentEncoding.SmithyLabel.encode(statetemplate_name))
                add(PercentEncoding.Path.encode("sms"))
            }
            // Each query parameter is added only when its field is non-null, so omitted fields
            // leave no empty key in the URL.
            parameters.decodedParameters(PercentEncoding.SmithyLabel) {
                if (input.createNewVersion != null) {
                    val inputVal = input.createNewVersion
                    // createNewVersion is sent in its toString form. version is sent unchanged.
                    val queryParamValue = inputVal.toString()
                    add("create-new-version", queryParamValue)
                }
                if (input.version != null) {
                    val inputVal = input.version
                    val queryParamValue = inputVal
                    add("version", queryParamValue)
                }
            }
        }
        // The body is only set when a template payload is present; otherwise it stays as the
        // builder's default at this point.
        if (input.smsTemplateRequest != null) {
            val payload = serializeSmsTemplateRequestPayload(input.smsTemplateRequest)
            builder.body = HttpBody.fromBytes(payload)
        }
        builder.headers {
            // setMissing keeps any Content-Type already on the builder rather than overwriting it.
            if (builder.body !is HttpBody.Empty) {
                setMissing("Content-Type", "application/json")
            }
            // With no payload, the body becomes "{}". The check above ran while the body was still
            // unset, so Content-Type must be set again here for the new body.
            if (input.smsTemplateRequest == null) {
                builder.body = HttpBody.fromBytes("{}".encodeToByteArray())
                setMissing("Content-Type", "application/json")
            }
        }

        return builder
    }
}
