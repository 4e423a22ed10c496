/*
 * Converts a GetApps HTTP response into a GetAppsResponse. A non-success status goes to
 * throwGetAppsError, which returns Nothing, so the code after it runs only for success statuses,
 * where the body is parsed into applicationsResponse.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetAppsResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetAppsOperationDeserializer : HttpDeserializer.NonStreaming<GetAppsResponse> {

    override fun deserialize(
        context: ExecutionContext,
        call: HttpCall,
        payload: ByteArray?
    ): GetAppsResponse {
        if (!call.response.status.isSuccess()) throwGetAppsError(context, call, payload)

        val builder = GetAppsResponse.Builder()
        // With a null payload the field stays unset, and correctErrors still runs on the builder
        // before build.
        if (payload != null) {
            builder.applicationsResponse = deserializeApplicationsResponsePayload(payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}
