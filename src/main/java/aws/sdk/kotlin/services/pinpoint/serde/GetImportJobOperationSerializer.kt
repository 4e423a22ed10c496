/*
 * Builds the bodiless GET request for GetImportJob. Two caller ids fill the path
 * v1/apps/{applicationId}/jobs/import/{jobId}, and no query parameters are added.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetImportJobRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class GetImportJobOperationSerializer : HttpSerializer.NonStreaming<GetImportJobRequest> {
    override fun serialize(context: ExecutionContext, input: GetImportJobRequest): HttpRequestBuilder = HttpRequestBuilder().apply {
        method = HttpMethod.GET
        url {
            // Both ids are checked before any segment is added, so a null in either throws
            // IllegalArgumentException and leaves no partial path.
            require(input.applicationId != null) { "applicationId is bound to the URI and must not be null" }
            require(input.jobId != null) { "jobId is bound to the URI and must not be null" }
            path.encodedSegments {
                add(PercentEncoding.Path.encode("v1"))
                add(PercentEncoding.Path.encode("apps"))
                // Caller ids use label encoding while the fixed segments use plain path encoding.
                add(PercentEncoding.SmithyLabel.encode(input.applicationId))
                add(PercentEncoding.Path.encode("jobs"))
                add(PercentEncoding.Path.encode("import"))
                // For application abc and job j1, the path becomes v1/apps/abc/jobs/import/j1.
                add(PercentEncoding.SmithyLabel.encode(input.jobId))
            }
        }
    }
}
