/*
 * Reads one JSON object into a ResultRowValue. Key, Type and Value are each read as strings into
 * the builder, and unknown keys are skipped. deserializeResultRowDocument calls this once for each
 * element of its GroupedBys and Values arrays.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.ResultRowValue
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * The caller's deserializer must be positioned at the object. On return, that object has been
 * consumed, so the caller's list loop can move on.
 */
fun deserializeResultRowValueDocument(deserializer: Deserializer): ResultRowValue {
    val builder = ResultRowValue.Builder()
    val keyDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Key"))
    val typeDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Type"))
    val valueDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Value"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(keyDescriptor)
        field(typeDescriptor)
        field(valueDescriptor)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                keyDescriptor.index -> builder.key = deserializeString()
                typeDescriptor.index -> builder.type = deserializeString()
                valueDescriptor.index -> builder.value = deserializeString()
                // The loop stops once findNextFieldIndex reports no more fields, so keys absent
                // from the object leave their builder properties unset.
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    return builder.correctErrors().build()
}
