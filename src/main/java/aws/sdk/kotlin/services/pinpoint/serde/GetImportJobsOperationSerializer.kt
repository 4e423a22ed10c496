/*
 * Builds the HTTP GET request for GetImportJobs. The request addresses the import jobs of a single
 * application and sends optional paging values as query parameters. The request has no body.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetImportJobsRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

public class GetImportJobsOperationSerializer : HttpSerializer.NonStreaming<GetImportJobsRequest> {
    override fun serialize(context: ExecutionContext, input: GetImportJobsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
            // The id is a path label, so a null value is rejected before any segment is written
            // instead of producing a malformed path.
            if (input.applicationId == null) throw kotlin.IllegalArgumentException("applicationId is bound to the URI and must not be null")
            path.encodedSegments {
                add(PercentEncoding.Path.encode("v1"))
                add(PercentEncoding.Path.encode("apps"))
                // Label encoding escapes reserved characters so the id stays one segment. For
                // example, an id of "abc" gives the path /v1/apps/abc/jobs/import.
                add(PercentEncoding.SmithyLabel.encode(input.applicationId))
                add(PercentEncoding.Path.encode("jobs"))
                add(PercentEncoding.Path.encode("import"))
            }
            // Only non-null values are added, so unset paging fields leave no empty page-size= or
            // token= in the query.
            parameters.decodedParameters(PercentEncoding.SmithyLabel) {
                if (input.pageSize != null) add("page-size", input.pageSize)
                if (input.token != null) add("token", input.token)
            }
        }
        
        
        
        // Only the method and URL are set, and the builder is returned for later request steps to
        // finish.
        return builder
    }
}
