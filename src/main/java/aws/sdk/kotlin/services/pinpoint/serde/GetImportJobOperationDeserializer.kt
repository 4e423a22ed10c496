/*
 * Maps a GetImportJob HTTP call to its response object. Non-success statuses go to the error
 * helper, and a success body is parsed into importJobResponse.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetImportJobResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class GetImportJobOperationDeserializer : HttpDeserializer.NonStreaming<GetImportJobResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetImportJobResponse {
        // The error helper always throws, so reaching the builder means the status was a success.
        if (!call.response.status.isSuccess()) throwGetImportJobError(context, call, payload)
        val builder = GetImportJobResponse.Builder()
        // A missing body leaves importJobResponse unset.
        if (payload != null) {
            builder.importJobResponse = deserializeImportJobResponsePayload(payload)
        }

        // The builder is adjusted before build() is called.
        builder.correctErrors()
        return builder.build()
    }
}
