/*
 * Maps a GetImportJobs HTTP call to its response object. Failures are thrown, and on success the
 * JSON body fills the response's single payload member.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetImportJobsResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class GetImportJobsOperationDeserializer : HttpDeserializer.NonStreaming<GetImportJobsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetImportJobsResponse {
        // On a non-success status the throw helper never returns, so the builder is only used for
        // success responses.
        if (!call.response.status.isSuccess()) throwGetImportJobsError(context, call, payload)
        val builder = GetImportJobsResponse.Builder()
        // With no body, importJobsResponse stays unset.
        if (payload != null) {
            builder.importJobsResponse = deserializeImportJobsResponsePayload(payload)
        }

        // The builder is adjusted before build() is called.
        builder.correctErrors()
        return builder.build()
    }
}
