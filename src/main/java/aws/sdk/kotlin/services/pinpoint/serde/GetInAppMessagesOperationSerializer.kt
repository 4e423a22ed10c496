/*
 * Builds the HTTP GET request for GetInAppMessages. The request names one endpoint inside one
 * application through two path labels. It has no query parameters and no body.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetInAppMessagesRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

public class GetInAppMessagesOperationSerializer : HttpSerializer.NonStreaming<GetInAppMessagesRequest> {
    override fun serialize(context: ExecutionContext, input: GetInAppMessagesRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
            if (input.applicationId == null) throw kotlin.IllegalArgumentException("applicationId is bound to the URI and must not be null")
            // Both labels are checked before any segment is added, so a null in either one fails
            // with IllegalArgumentException and nothing is partly built.
            if (input.endpointId == null) throw kotlin.IllegalArgumentException("endpointId is bound to the URI and must not be null")
            path.encodedSegments {
                add(PercentEncoding.Path.encode("v1"))
                add(PercentEncoding.Path.encode("apps"))
                // Each label is encoded so it stays a single segment. For example, "app1" and
                // "ep1" give the path /v1/apps/app1/endpoints/ep1/inappmessages.
                add(PercentEncoding.SmithyLabel.encode(input.applicationId))
                add(PercentEncoding.Path.encode("endpoints"))
                add(PercentEncoding.SmithyLabel.encode(input.endpointId))
                add(PercentEncoding.Path.encode("inappmessages"))
            }
        }
        
        
        
        // Only the method and path are set on the returned builder.
        return builder
    }
}
