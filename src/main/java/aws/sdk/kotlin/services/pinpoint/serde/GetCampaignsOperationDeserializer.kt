/*
 * Produces a GetCampaignsResponse from the HTTP call. A non-success status throws through
 * throwGetCampaignsError, and otherwise the body is decoded with the same campaigns payload reader
 * that GetCampaignVersions uses.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetCampaignsResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class GetCampaignsOperationDeserializer : HttpDeserializer.NonStreaming<GetCampaignsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetCampaignsResponse {
        // throwGetCampaignsError returns Nothing, so no else branch is needed here.
        if (!call.response.status.isSuccess()) throwGetCampaignsError(context, call, payload)

        val builder = GetCampaignsResponse.Builder()
        if (payload != null) builder.campaignsResponse = deserializeCampaignsResponsePayload(payload)
        builder.correctErrors()
        return builder.build()
    }
}
