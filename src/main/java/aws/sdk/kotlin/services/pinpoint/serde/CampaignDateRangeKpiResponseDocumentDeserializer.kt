/*
 * Reads one JSON object into a CampaignDateRangeKpiResponse by filling a builder field by field
 * and then building it. Each field descriptor pairs a JSON key with a serial kind. Registering the
 * descriptors in objDescriptor gives each one the index that findNextFieldIndex reports as keys
 * are met. The when block routes that index to the matching builder property. The nested KpiResult
 * object goes to deserializeBaseKpiResultDocument, and both timestamps are parsed as ISO 8601.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.CampaignDateRangeKpiResponse
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

public fun Deserializer.deserializeCampaignDateRangeKpiResponseDocument(): CampaignDateRangeKpiResponse {
    val builder = CampaignDateRangeKpiResponse.Builder()
    val applicationIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ApplicationId"))
    val campaignIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CampaignId"))
    val endTimeDescriptor = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("EndTime"))
    val kpiNameDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KpiName"))
    val kpiResultDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("KpiResult"))
    val nextTokenDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val startTimeDescriptor = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("StartTime"))
    val objDescriptor = SdkObjectDescriptor.build {
        field(applicationIdDescriptor)
        field(campaignIdDescriptor)
        field(endTimeDescriptor)
        field(kpiNameDescriptor)
        field(kpiResultDescriptor)
        field(nextTokenDescriptor)
        field(startTimeDescriptor)
    }

    deserializeStruct(objDescriptor) {
        loop@while (true) {
            // Keys may arrive in any order. Any index no branch names goes to skipValue, so keys
            // outside these seven do not stop parsing. A key reported twice is assigned twice, and
            // the later value wins.
            when (findNextFieldIndex()) {
                applicationIdDescriptor.index -> builder.applicationId = deserializeString()
                campaignIdDescriptor.index -> builder.campaignId = deserializeString()
                endTimeDescriptor.index -> builder.endTime = deserializeInstant(TimestampFormat.ISO_8601)
                kpiNameDescriptor.index -> builder.kpiName = deserializeString()
                kpiResultDescriptor.index -> builder.kpiResult = deserializeBaseKpiResultDocument()
                nextTokenDescriptor.index -> builder.nextToken = deserializeString()
                startTimeDescriptor.index -> builder.startTime = deserializeInstant(TimestampFormat.ISO_8601)
                // Null means the object has no more fields, and it is the only way out of the
                // loop.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Runs on the builder only after the whole object has been read, just before build().
    builder.correctErrors()
    return builder.build()
}
