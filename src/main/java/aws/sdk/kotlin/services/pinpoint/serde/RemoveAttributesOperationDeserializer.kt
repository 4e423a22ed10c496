/*
 * Turns the HTTP response of a RemoveAttributes call into a RemoveAttributesResponse. Any
 * non-success status goes to the shared error path instead. On success, the body, if there is one,
 * is read as the AttributesResource payload.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.RemoveAttributesResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class RemoveAttributesOperationDeserializer : HttpDeserializer.NonStreaming<RemoveAttributesResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): RemoveAttributesResponse {
        // throwRemoveAttributesError returns Nothing, so the code below runs only for success
        // statuses.
        if (!call.response.status.isSuccess()) throwRemoveAttributesError(context, call, payload)
        val builder = RemoveAttributesResponse.Builder()
        // A null payload leaves attributesResource unset, and the response is built without it.
        val payloadDeserializer = payload?.let { deserializeAttributesResourcePayload(it) }
        if (payloadDeserializer != null) {
            builder.attributesResource = payloadDeserializer
        }

        return builder.correctErrors().build()
    }
}
