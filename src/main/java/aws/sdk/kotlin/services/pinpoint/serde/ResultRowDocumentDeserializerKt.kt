/*
 * Reads one JSON object into a ResultRow. Its GroupedBys and Values arrays each hold
 * ResultRowValue objects. Every array element is parsed by deserializeResultRowValueDocument with
 * the same deserializer, so one token stream is read through nested objects in order. Unknown keys
 * are skipped, and null array elements are dropped.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.ResultRow
import aws.sdk.kotlin.services.pinpoint.model.ResultRowValue
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * The result holds only the arrays that appeared in the object. An absent key leaves that property
 * unset, not an empty list.
 */
fun deserializeResultRowDocument(deserializer: Deserializer): ResultRow {
    val builder = ResultRow.Builder()
    // Both fields are declared as List kinds, and deserializeList uses that descriptor to read the
    // array.
    val groupedBysDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("GroupedBys"))
    val valuesDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Values"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(groupedBysDescriptor)
        field(valuesDescriptor)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                groupedBysDescriptor.index -> builder.groupedBys = deserializer.deserializeList(groupedBysDescriptor) {
                    val col0 = mutableListOf<ResultRowValue>()
                    while (hasNextElement()) {
                        // Each element is a whole object read by the nested deserializer. That
                        // call must consume the element completely so that hasNextElement sees the
                        // next one.
                        val el0 = if (nextHasValue()) deserializeResultRowValueDocument(deserializer) else { deserializeNull(); null }
                        // A null element is consumed and skipped, so [{...}, null, {...}] yields a
                        // two-element list.
                        if (el0 != null) col0.add(el0)
                    }
                    col0
                }
                // Values is parsed exactly like GroupedBys, but into its own list, so the two
                // properties never share an instance.
                valuesDescriptor.index -> builder.values = deserializer.deserializeList(valuesDescriptor) {
                    val col1 = mutableListOf<ResultRowValue>()
                    while (hasNextElement()) {
                        val el0 = if (nextHasValue()) deserializeResultRowValueDocument(deserializer) else { deserializeNull(); null }
                        if (el0 != null) col1.add(el0)
                    }
                    col1
                }
                // A null index means the object has ended. Unknown keys go to skipValue and are
                // not an error.
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    return builder.correctErrors().build()
}
