/*
 * Builds a GetPushTemplateResponse from a successful HTTP call, decoding the payload into its
 * pushNotificationTemplateResponse field.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetPushTemplateResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetPushTemplateOperationDeserializer : HttpDeserializer.NonStreaming<GetPushTemplateResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetPushTemplateResponse {
        // Non-success statuses go to throwGetPushTemplateError, which always throws, so the code
        // below runs only for success responses.
        if (!call.response.status.isSuccess()) throwGetPushTemplateError(context, call, payload)
        val builder = GetPushTemplateResponse.Builder()

        // Without a payload, the template field stays unset when correctErrors and build run.
        if (payload != null) {
            builder.pushNotificationTemplateResponse = deserializePushNotificationTemplateResponsePayload(payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}
