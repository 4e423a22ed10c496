/*
 * Turns the HTTP result of the segment-versions call into a GetSegmentVersionsResponse. A non-2xx
 * status is handed to throwGetSegmentVersionsError; otherwise the body is parsed into the
 * segmentsResponse field and the builder is finished.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetSegmentVersionsResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class GetSegmentVersionsOperationDeserializer : HttpDeserializer.NonStreaming<GetSegmentVersionsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetSegmentVersionsResponse {
        if (!call.response.status.isSuccess()) {
            throwGetSegmentVersionsError(context, call, payload)
        }

        val builder = GetSegmentVersionsResponse.Builder()
        // With no body, segmentsResponse is left unset instead of failing, and correctErrors still
        // runs before build.
        if (payload != null) {
            builder.segmentsResponse = deserializeSegmentsResponsePayload(payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}
