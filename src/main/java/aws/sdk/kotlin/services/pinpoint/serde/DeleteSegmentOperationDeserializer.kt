/*
 * Turns the HTTP result of DeleteSegment into its response model, or into a thrown error when the
 * status is not a success. A success body is read as the deleted segment's data.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.DeleteSegmentResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class DeleteSegmentOperationDeserializer : HttpDeserializer.NonStreaming<DeleteSegmentResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DeleteSegmentResponse {
        if (!call.response.status.isSuccess()) {
            // Never returns, so the builder is used only for success responses.
            throwDeleteSegmentError(context, call, payload)
        }

        val builder = DeleteSegmentResponse.Builder()
        // A null payload leaves segmentResponse unset.
        if (payload != null) {
            builder.segmentResponse = deserializeSegmentResponsePayload(payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
