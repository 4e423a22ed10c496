/*
 * Reads one JSON object into a CampaignsResponse by looping over its fields and filling a builder,
 * then building once the object ends. The Item array is handed element by element to
 * deserializeCampaignResponseDocument on the same deserializer, so the read position moves through
 * the nested objects in order.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.CampaignResponse
import aws.sdk.kotlin.services.pinpoint.model.CampaignsResponse
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeCampaignsResponseDocument(deserializer: Deserializer): CampaignsResponse {
    val builder = CampaignsResponse.Builder()
    // findNextFieldIndex can only match fields registered in OBJ_DESCRIPTOR, and the JSON names
    // must equal the wire keys exactly.
    val itemDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Item"))
    val nextTokenDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(itemDescriptor)
        field(nextTokenDescriptor)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                itemDescriptor.index -> {
                    // A new list is made for each Item key seen, so a repeated Item key replaces
                    // the earlier list instead of adding to it.
                    val col0 = mutableListOf<CampaignResponse>()
                    deserializer.deserializeList(itemDescriptor) {
                        while (hasNextElement()) {
                            // Null elements are consumed and dropped, so [a, null, b] yields a
                            // two-element list.
                            val el0 = if (nextHasValue()) deserializeCampaignResponseDocument(deserializer) else { deserializeNull(); continue }
                            col0.add(el0)
                        }
                    }
                    builder.item = col0
                }
                nextTokenDescriptor.index -> builder.nextToken = deserializeString()
                // A null index ends the object, and an unknown key is skipped so extra fields
                // don't fail the read.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
