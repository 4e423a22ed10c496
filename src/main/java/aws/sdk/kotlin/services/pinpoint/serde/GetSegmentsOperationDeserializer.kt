/*
 * Turns the HTTP result of the list-segments call into a GetSegmentsResponse. A non-2xx status
 * goes to throwGetSegmentsError; otherwise the body is parsed into segmentsResponse.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetSegmentsResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class GetSegmentsOperationDeserializer : HttpDeserializer.NonStreaming<GetSegmentsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetSegmentsResponse {
        if (!call.response.status.isSuccess()) {
            throwGetSegmentsError(context, call, payload)
        }

        val builder = GetSegmentsResponse.Builder()
        // An absent body leaves segmentsResponse unset, and correctErrors is still called before
        // build.
        if (payload != null) {
            builder.segmentsResponse = deserializeSegmentsResponsePayload(payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}
