/*
 * Converts a GetInAppMessages HTTP response into a GetInAppMessagesResponse. A non-success status
 * is handed to throwGetInAppMessagesError, which always throws. Otherwise the whole body is parsed
 * as the in-app messages payload.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetInAppMessagesResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class GetInAppMessagesOperationDeserializer : HttpDeserializer.NonStreaming<GetInAppMessagesResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetInAppMessagesResponse {
        if (!call.response.status.isSuccess()) throwGetInAppMessagesError(context, call, payload)
        
        val builder = GetInAppMessagesResponse.Builder()
        // With a null payload, the field is left unset rather than treated as an error.
        if (payload != null) builder.inAppMessagesResponse = deserializeInAppMessagesResponsePayload(payload)
        
        // This runs on the builder before build(), so its adjustments appear in the returned
        // response.
        builder.correctErrors()
        return builder.build()
    }
}
