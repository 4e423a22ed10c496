/*
 * Turns the HTTP call for CreateExportJob into a CreateExportJobResponse. A non-success status
 * goes to throwCreateExportJobError, which always throws, so the builder code runs only for
 * success responses.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.CreateExportJobResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class CreateExportJobOperationDeserializer : HttpDeserializer.NonStreaming<CreateExportJobResponse> {

    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): CreateExportJobResponse {
        if (!call.response.status.isSuccess()) throwCreateExportJobError(context, call, payload)
        val bldr = CreateExportJobResponse.Builder()
        // A null payload leaves exportJobResponse unset instead of failing, and correctErrors
        // still runs on the builder before build.
        if (payload != null) {
            bldr.exportJobResponse = deserializeExportJobResponsePayload(payload)
        }
        bldr.correctErrors()
        return bldr.build()
    }
}
