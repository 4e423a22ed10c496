/*
 * Converts a GetJourneyDateRangeKpi HTTP response into its response type. A non-success status is
 * sent to throwGetJourneyDateRangeKpiError, which always throws. On success, the entire body is
 * parsed as the journey KPI payload.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetJourneyDateRangeKpiResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class GetJourneyDateRangeKpiOperationDeserializer : HttpDeserializer.NonStreaming<GetJourneyDateRangeKpiResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetJourneyDateRangeKpiResponse {
        if (!call.response.status.isSuccess()) throwGetJourneyDateRangeKpiError(context, call, payload)
        
        val builder = GetJourneyDateRangeKpiResponse.Builder()
        // A null payload leaves the KPI field unset instead of failing.
        if (payload != null) builder.journeyDateRangeKpiResponse = deserializeJourneyDateRangeKpiResponsePayload(payload)
        
        // This is called before build(), so its adjustments apply to the returned response.
        builder.correctErrors()
        return builder.build()
    }
}
