/*
 * Writes a CampaignEventFilter as a JSON object and omits either field when it is null.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.CampaignEventFilter
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

@OptIn(ExperimentalStdlibApi::class)
public fun Serializer.serializeCampaignEventFilterDocument(input: CampaignEventFilter) {
    val dimensionsDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Dimensions"))
    val filterTypeDescriptor = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("FilterType"))
    val objDescriptor = SdkObjectDescriptor.build {
        field(dimensionsDescriptor)
        field(filterTypeDescriptor)
    }

    beginStruct(objDescriptor)
        .apply {
            // Dimensions is written as a nested object by passing serializeEventDimensionsDocument
            // as the writer for that field.
            input.dimensions?.let { field(dimensionsDescriptor, it, Serializer::serializeEventDimensionsDocument) }
            // The enum is written as its string value, the form the matching deserializer reads
            // back with FilterType.fromValue.
            input.filterType?.let { field(filterTypeDescriptor, it.value) }
        }
        .endStruct()
}
