/*
 * Converts a GetCampaignVersions HTTP response into a GetCampaignVersionsResponse. Non-success
 * statuses are handed to throwGetCampaignVersionsError, and otherwise the body is parsed into the
 * campaignsResponse member.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetCampaignVersionsResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class GetCampaignVersionsOperationDeserializer : HttpDeserializer.NonStreaming<GetCampaignVersionsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetCampaignVersionsResponse {
        if (!call.response.status.isSuccess()) throwGetCampaignVersionsError(context, call, payload)

        val builder = GetCampaignVersionsResponse.Builder()
        // An absent body leaves campaignsResponse unset rather than failing, and correctErrors
        // then runs on whatever the builder holds.
        if (payload != null) builder.campaignsResponse = deserializeCampaignsResponsePayload(payload)
        builder.correctErrors()
        return builder.build()
    }
}
