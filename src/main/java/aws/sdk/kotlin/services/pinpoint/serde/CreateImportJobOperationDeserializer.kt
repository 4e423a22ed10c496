/*
 * Turns the HTTP call for CreateImportJob into a CreateImportJobResponse. Non-success statuses are
 * sent to throwCreateImportJobError, which never returns, so only success responses reach the
 * builder.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.CreateImportJobResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class CreateImportJobOperationDeserializer : HttpDeserializer.NonStreaming<CreateImportJobResponse> {

    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): CreateImportJobResponse {
        if (!call.response.status.isSuccess()) throwCreateImportJobError(context, call, payload)
        val bldr = CreateImportJobResponse.Builder()
        // With no payload, importJobResponse stays unset and no error is raised; correctErrors
        // runs on the builder before build in both cases.
        if (payload != null) {
            bldr.importJobResponse = deserializeImportJobResponsePayload(payload)
        }
        bldr.correctErrors()
        return bldr.build()
    }
}
