/*
 * Reads a JSON object into a CampaignEventFilter with two fields: the nested Dimensions object,
 * which is handed to deserializeEventDimensionsDocument, and the FilterType enum.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.CampaignEventFilter
import aws.sdk.kotlin.services.pinpoint.model.FilterType
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

public fun Deserializer.deserializeCampaignEventFilterDocument(): CampaignEventFilter {
    val builder = CampaignEventFilter.Builder()
    val dimensionsDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Dimensions"))
    val filterTypeDescriptor = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("FilterType"))
    val objDescriptor = SdkObjectDescriptor.build {
        field(dimensionsDescriptor)
        field(filterTypeDescriptor)
    }

    deserializeStruct(objDescriptor) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                dimensionsDescriptor.index -> builder.dimensions = deserializeEventDimensionsDocument()
                // FilterType is carried as a JSON string, so it is read with deserializeString and
                // then converted by FilterType.fromValue.
                filterTypeDescriptor.index -> builder.filterType = FilterType.fromValue(deserializeString())
                // Null ends the object, and any other index not matched above has its value
                // skipped.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
