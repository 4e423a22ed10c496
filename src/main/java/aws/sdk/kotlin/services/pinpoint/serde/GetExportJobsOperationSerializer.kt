/*
 * Builds the bodiless GET request for GetExportJobs. The application id goes into the path
 * v1/apps/{applicationId}/jobs/export, and the optional paging values go into query parameters.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetExportJobsRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class GetExportJobsOperationSerializer : HttpSerializer.NonStreaming<GetExportJobsRequest> {
    override fun serialize(context: ExecutionContext, input: GetExportJobsRequest): HttpRequestBuilder = HttpRequestBuilder().apply {
        method = HttpMethod.GET
        url {
            // A null applicationId fails here with IllegalArgumentException before any segment is
            // added. After this check the id is used as non-null.
            require(input.applicationId != null) { "applicationId is bound to the URI and must not be null" }
            path.encodedSegments {
                add(PercentEncoding.Path.encode("v1"))
                add(PercentEncoding.Path.encode("apps"))
                // Only this segment holds caller data, so it uses label encoding. For id abc the
                // path becomes v1/apps/abc/jobs/export.
                add(PercentEncoding.SmithyLabel.encode(input.applicationId))
                add(PercentEncoding.Path.encode("jobs"))
                add(PercentEncoding.Path.encode("export"))
            }
            parameters.decodedParameters(PercentEncoding.SmithyLabel) {
                // Each parameter is added only when it is set. For example, a pageSize of 10 with
                // no token gives only page-size=10.
                if (input.pageSize != null) add("page-size", input.pageSize)
                if (input.token != null) add("token", input.token)
            }
        }
    }
}
