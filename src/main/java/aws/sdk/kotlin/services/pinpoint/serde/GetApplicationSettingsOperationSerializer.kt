/*
 * Turns a GetApplicationSettingsRequest into a GET request with no body or query, whose only
 * input, the application id, becomes one path segment of v1/apps/{applicationId}/settings.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetApplicationSettingsRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class GetApplicationSettingsOperationSerializer : HttpSerializer.NonStreaming<GetApplicationSettingsRequest> {

    override fun serialize(
        context: ExecutionContext,
        input: GetApplicationSettingsRequest
    ): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        // The id is a required path segment, so a null value fails here with
        // IllegalArgumentException before any URL is built.
        val input_applicationId = requireNotNull(input.applicationId) { "applicationId is bound to the URI and must not be null" }
        builder.url.path.encodedSegments {
                add(PercentEncoding.Companion.Path.encode("v1"))
                add(PercentEncoding.Companion.Path.encode("apps"))
                // The fixed segments use Path encoding, while the caller-supplied id is escaped
                // with the SmithyLabel rules.
                add(PercentEncoding.Companion.SmithyLabel.encode(input_applicationId))
                add(PercentEncoding.Companion.Path.encode("settings"))
            }
        return builder
    }
}
