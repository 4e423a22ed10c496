/*
 * Reads a successful run-activity execution-metrics response into its response type and hands any
 * non-success status to throwGetJourneyRunExecutionActivityMetricsError, which throws.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetJourneyRunExecutionActivityMetricsResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class GetJourneyRunExecutionActivityMetricsOperationDeserializer : HttpDeserializer.NonStreaming<GetJourneyRunExecutionActivityMetricsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetJourneyRunExecutionActivityMetricsResponse {
        if(!call.response.status.isSuccess()) throwGetJourneyRunExecutionActivityMetricsError(context, call, payload)
        val builder = GetJourneyRunExecutionActivityMetricsResponse.Builder()

        // With no payload the metrics field stays unset; correctErrors still runs on the builder
        // before build, in both cases.
        if (payload != null) {
            builder.journeyRunExecutionActivityMetricsResponse = deserializeJourneyRunExecutionActivityMetricsResponsePayload(payload)
        }

        builder.correctErrors()

        return builder.build()
    }
}
