/*
 * Turns a GetJourney HTTP call into a GetJourneyResponse, reading the body into journeyResponse on
 * success.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetJourneyResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class GetJourneyOperationDeserializer : HttpDeserializer.NonStreaming<GetJourneyResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetJourneyResponse {
        // Any non-success status goes to throwGetJourneyError, whose Nothing return means the
        // builder is never reached.
        if(!call.response.status.isSuccess()) throwGetJourneyError(context, call, payload)
        val builder = GetJourneyResponse.Builder()

        // A null payload leaves journeyResponse unset instead of failing.
        if (payload != null) {
            builder.journeyResponse = deserializeJourneyResponsePayload(payload)
        }

        builder.correctErrors()

        return builder.build()
    }
}
