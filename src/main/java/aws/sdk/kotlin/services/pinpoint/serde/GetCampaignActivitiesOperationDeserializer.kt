/*
 * Converts a GetCampaignActivities HTTP response into a GetCampaignActivitiesResponse.
 * Unsuccessful statuses go to throwGetCampaignActivitiesError, which always throws. Otherwise the
 * body is decoded into activitiesResponse.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetCampaignActivitiesResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetCampaignActivitiesOperationDeserializer : HttpDeserializer.NonStreaming<GetCampaignActivitiesResponse> {

    override fun deserialize(
        context: ExecutionContext,
        call: HttpCall,
        payload: ByteArray?
    ): GetCampaignActivitiesResponse {
        if (!call.response.status.isSuccess()) throwGetCampaignActivitiesError(context, call, payload)

        val builder = GetCampaignActivitiesResponse.Builder()
        if (payload != null) {
            // When the payload is null, activitiesResponse is left unset. correctErrors runs
            // before build in both cases.
            builder.activitiesResponse = deserializeActivitiesResponsePayload(payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}
