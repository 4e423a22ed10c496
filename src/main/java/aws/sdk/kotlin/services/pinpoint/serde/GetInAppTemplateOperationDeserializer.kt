/*
 * Converts a GetInAppTemplate HTTP response into a GetInAppTemplateResponse. A non-success status
 * goes to throwGetInAppTemplateError, which always throws. Otherwise the body is parsed as the
 * template payload.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetInAppTemplateResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class GetInAppTemplateOperationDeserializer : HttpDeserializer.NonStreaming<GetInAppTemplateResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetInAppTemplateResponse {
        if (!call.response.status.isSuccess()) throwGetInAppTemplateError(context, call, payload)
        
        val builder = GetInAppTemplateResponse.Builder()
        // With a null payload, the template field is left unset.
        if (payload != null) builder.inAppTemplateResponse = deserializeInAppTemplateResponsePayload(payload)
        
        // This runs before build(), so its adjustments reach the returned response.
        builder.correctErrors()
        return builder.build()
    }
}
