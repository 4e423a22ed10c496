/*
 * Reads a page of templates. The Item array becomes a list of TemplateResponse, each element
 * passed to deserializeTemplateResponseDocument on the shared deserializer, and NextToken is kept
 * as a string. Keys other than Item and NextToken are skipped, and an absent Item leaves the
 * builder's item unset.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.TemplateResponse
import aws.sdk.kotlin.services.pinpoint.model.TemplatesResponse
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeTemplatesResponseDocument(deserializer: Deserializer): TemplatesResponse {
    val builder = TemplatesResponse.Builder()
    val ItemDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Item"))
    val NextTokenDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val resDescriptor = SdkObjectDescriptor {
        field(ItemDescriptor)
        field(NextTokenDescriptor)
    }

    deserializer.deserializeStruct(resDescriptor) {
        loop@while (true) {
            when(findNextFieldIndex()) {
                ItemDescriptor.index -> {
                        val elements = deserializer.deserializeList(ItemDescriptor)
                        val collection0 = mutableListOf<TemplateResponse>()
                        while (elements.hasNextElement()) {
                            // A null element is consumed with deserializeNull and not added, so
                            // [t1, null] gives a one-item list.
                            if (elements.nextHasValue()) {
                                val el0 = deserializeTemplateResponseDocument(deserializer)
                                collection0.add(el0)
                            } else {
                                elements.deserializeNull()
                            }
                        }
                        builder.item = collection0
                    }
                // The token is stored as-is, and an empty string is kept rather than turned into
                // null.
                NextTokenDescriptor.index -> builder.nextToken = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    builder.correctErrors()
    return builder.build()
}
