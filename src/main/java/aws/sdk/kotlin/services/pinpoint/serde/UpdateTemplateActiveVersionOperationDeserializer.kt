/*
 * Turns an UpdateTemplateActiveVersion HTTP call into a response object. Non-success statuses are
 * handed to the matching throw function, and success payloads are read into messageBody.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.UpdateTemplateActiveVersionResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class UpdateTemplateActiveVersionOperationDeserializer : HttpDeserializer.NonStreaming<UpdateTemplateActiveVersionResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): UpdateTemplateActiveVersionResponse {
        // The throw function returns Nothing, so the builder code below runs only for success
        // statuses.
        if (!call.response.status.isSuccess()) {
            throwUpdateTemplateActiveVersionError(context, call, payload)
        }

        val builder = UpdateTemplateActiveVersionResponse.Builder()
        // A null payload leaves messageBody unset rather than failing.
        if (payload != null) {
            builder.messageBody = deserializeMessageBodyPayload(payload)
        }

        // correctErrors runs on the builder before build.
        builder.correctErrors()
        return builder.build()
    }
}
