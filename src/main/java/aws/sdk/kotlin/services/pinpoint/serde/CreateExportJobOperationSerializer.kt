/*
 * Turns a CreateExportJobRequest into an HTTP POST to /v1/apps/{applicationId}/jobs/export, with
 * the export job settings as a JSON body. serialize fills a new HttpRequestBuilder with the
 * method, then the path, then the body and its Content-Type.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.CreateExportJobRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class CreateExportJobOperationSerializer : HttpSerializer.NonStreaming<CreateExportJobRequest> {
    override fun serialize(context: ExecutionContext, input: CreateExportJobRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()

        builder.method = HttpMethod.POST
        builder.url {
            // A null applicationId throws IllegalArgumentException here, before the path is built,
            // because the id is a required path segment.
            requireNotNull(input.applicationId) { "applicationId is bound to the URI and must not be null" }
            path.encodedSegments {
                add(PercentEncoding.Path.encode("v1"))
                add(PercentEncoding.Path.encode("apps"))
                // SmithyLabel encoding applies only to the id, so "my app" becomes
                // /v1/apps/my%20app/jobs/export; the literal segments use Path encoding.
                add(PercentEncoding.SmithyLabel.encode(input.applicationId))
                add(PercentEncoding.Path.encode("jobs"))
                add(PercentEncoding.Path.encode("export"))
            }
        }
        if (input.exportJobRequest != null) {
            val payload = serializeExportJobRequestPayload(input.exportJobRequest)
            builder.body = HttpBody.fromBytes(payload)
        }
        // The header is set only if it is absent; a null payload leaves the body empty at this
        // point, so the next branch supplies it.
        if (builder.body !is HttpBody.Empty) builder.headers.setMissing("Content-Type", "application/json")
        // an absent payload is still sent as an empty JSON object
        if (input.exportJobRequest == null) {
            builder.body = """{}""".encodeToByteArray().let { HttpBody.fromBytes(it) }
            builder.headers.setMissing("Content-Type", "application/json")
        }
        
        return builder
    }
}
