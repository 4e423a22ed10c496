/*
 * Maps a run execution-metrics HTTP call to its response type. Non-success statuses go to
 * throwGetJourneyRunExecutionMetricsError, which never returns, and a present payload fills
 * journeyRunExecutionMetricsResponse.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetJourneyRunExecutionMetricsResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class GetJourneyRunExecutionMetricsOperationDeserializer : HttpDeserializer.NonStreaming<GetJourneyRunExecutionMetricsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetJourneyRunExecutionMetricsResponse {
        if(!call.response.status.isSuccess()) throwGetJourneyRunExecutionMetricsError(context, call, payload)
        val builder = GetJourneyRunExecutionMetricsResponse.Builder()

        if (payload != null) {
            builder.journeyRunExecutionMetricsResponse = deserializeJourneyRunExecutionMetricsResponsePayload(payload)
        }

        // correctErrors runs whether or not a payload arrived, so it sees the builder in its final
        // state before build.
        builder.correctErrors()

        return builder.build()
    }
}
