/*
 * Reads a JSON object into an InAppMessageBodyConfig by matching each key against three field
 * descriptors and filling a builder. Keys it does not recognise are skipped, and the builder is
 * built once the object ends.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.Alignment
import aws.sdk.kotlin.services.pinpoint.model.InAppMessageBodyConfig
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeInAppMessageBodyConfigDocument(deserializer: Deserializer): InAppMessageBodyConfig {
    val builder = InAppMessageBodyConfig.Builder()
    // The descriptors are made per call and registered in the object descriptor below. Their index
    // values are what findNextFieldIndex returns, so each when branch compares against the same
    // descriptor that was registered.
    val ALIGNMENT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("Alignment"))
    val BODY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Body"))
    val TEXTCOLOR_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TextColor"))
    deserializer.deserializeStruct(SdkObjectDescriptor.build {
        field(ALIGNMENT_DESCRIPTOR)
        field(BODY_DESCRIPTOR)
        field(TEXTCOLOR_DESCRIPTOR)
    }) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // Alignment arrives as a plain JSON string and is converted through
                // Alignment.fromValue, so the wire text decides the enum value.
                ALIGNMENT_DESCRIPTOR.index -> builder.alignment = deserializeString().let { Alignment.fromValue(it) }
                BODY_DESCRIPTOR.index -> builder.body = deserializeString()
                TEXTCOLOR_DESCRIPTOR.index -> builder.textColor = deserializeString()
                // A null index marks the end of the object. Any other index, such as one for a key
                // outside the three descriptors, goes to skipValue so reading continues at the
                // next key.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Runs only after the loop, so it sees every field that was read; a key absent from the JSON
    // leaves that builder property unassigned.
    builder.correctErrors()
    return builder.build()
}
