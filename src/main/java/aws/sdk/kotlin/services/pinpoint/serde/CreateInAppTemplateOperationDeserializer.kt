/*
 * Turns the HTTP call for CreateInAppTemplate into a CreateInAppTemplateResponse. A non-success
 * status goes to throwCreateInAppTemplateError, which always throws, so the builder code runs only
 * on success.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.CreateInAppTemplateResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class CreateInAppTemplateOperationDeserializer : HttpDeserializer.NonStreaming<CreateInAppTemplateResponse> {

    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): CreateInAppTemplateResponse {
        if (!call.response.status.isSuccess()) throwCreateInAppTemplateError(context, call, payload)
        val bldr = CreateInAppTemplateResponse.Builder()
        // A null payload leaves templateCreateMessageBody unset without raising an error, and
        // correctErrors still runs on the builder before build.
        if (payload != null) {
            bldr.templateCreateMessageBody = deserializeTemplateCreateMessageBodyPayload(payload)
        }
        bldr.correctErrors()
        return bldr.build()
    }
}
