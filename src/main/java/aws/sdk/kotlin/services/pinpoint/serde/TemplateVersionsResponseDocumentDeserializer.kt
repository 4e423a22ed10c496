/*
 * Reads a page of template versions. The Item array becomes a list of TemplateVersionResponse, and
 * each element is read by deserializeTemplateVersionResponseDocument on the same deserializer. The
 * message, next-token and request ID fields are read as strings alongside it. Each nested call
 * reads exactly one element object, which leaves the stream at the next element for
 * hasNextElement.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.TemplateVersionsResponse
import aws.sdk.kotlin.services.pinpoint.model.TemplateVersionResponse
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeTemplateVersionsResponseDocument(deserializer: Deserializer): TemplateVersionsResponse {
    val builder = TemplateVersionsResponse.Builder()
    val ItemDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Item"))
    val MessageDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Message"))
    val NextTokenDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val RequestIDDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RequestID"))
    val resDescriptor = SdkObjectDescriptor {
        field(ItemDescriptor)
        field(MessageDescriptor)
        field(NextTokenDescriptor)
        field(RequestIDDescriptor)
    }

    deserializer.deserializeStruct(resDescriptor) {
        loop@while (true) {
            when(findNextFieldIndex()) {
                ItemDescriptor.index -> {
                        // The list reader comes from the outer deserializer because the element
                        // reader must read each object from that same stream.
                        val elements = deserializer.deserializeList(ItemDescriptor)
                        val collection0 = mutableListOf<TemplateVersionResponse>()
                        while (elements.hasNextElement()) {
                            // Null array entries are consumed and dropped, so [v1, null, v2]
                            // yields a two-item list. An empty array still sets item to an empty
                            // list, while a missing Item key leaves it unset.
                            if (elements.nextHasValue()) {
                                val el0 = deserializeTemplateVersionResponseDocument(deserializer)
                                collection0.add(el0)
                            } else {
                                elements.deserializeNull()
                            }
                        }
                        builder.item = collection0
                    }
                MessageDescriptor.index -> builder.message = deserializeString()
                NextTokenDescriptor.index -> builder.nextToken = deserializeString()
                // The JSON key RequestID is stored in the builder property requestId.
                RequestIDDescriptor.index -> builder.requestId = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    builder.correctErrors()
    return builder.build()
}
