/*
 * Reads a JSON object holding a single CampaignStatus key into a CampaignState, converting the
 * status string to its enum with CampaignStatus.fromValue. Other keys are skipped, and an object
 * without CampaignStatus still builds, leaving that property at the builder's default.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.CampaignState
import aws.sdk.kotlin.services.pinpoint.model.CampaignStatus
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeCampaignStateDocument(deserializer: Deserializer): CampaignState {
    val builder = CampaignState.Builder()
    val campaignStatusDescriptor = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("CampaignStatus"))
    val descriptor = SdkObjectDescriptor.build {
        field(campaignStatusDescriptor)
    }
    deserializer.deserializeStruct(descriptor) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                campaignStatusDescriptor.index -> builder.campaignStatus = CampaignStatus.fromValue(deserializeString())
                // A null index marks the end of the object and stops the loop.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
