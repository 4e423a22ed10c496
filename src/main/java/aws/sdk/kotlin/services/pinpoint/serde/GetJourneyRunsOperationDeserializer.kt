/*
 * Builds a GetJourneyRunsResponse from a successful HTTP call by deserializing the whole payload
 * into its journeyRunsResponse field.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetJourneyRunsResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetJourneyRunsOperationDeserializer : HttpDeserializer.NonStreaming<GetJourneyRunsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetJourneyRunsResponse {
        // throwGetJourneyRunsError returns Nothing, so a non-success status never reaches the
        // builder below.
        if (!call.response.status.isSuccess()) throwGetJourneyRunsError(context, call, payload)
        val builder = GetJourneyRunsResponse.Builder()

        // A null payload leaves journeyRunsResponse unset.
        if (payload != null) {
            builder.journeyRunsResponse = deserializeJourneyRunsResponsePayload(payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}
