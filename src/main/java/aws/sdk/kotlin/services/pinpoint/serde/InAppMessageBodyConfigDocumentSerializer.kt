/*
 * Writes an InAppMessageBodyConfig as a JSON object using the same three key names the matching
 * deserializer reads.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.InAppMessageBodyConfig
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeInAppMessageBodyConfigDocument(serializer: Serializer, input: InAppMessageBodyConfig) {
    // Alignment is declared Enum kind here, while the deserializer reads it back with
    // deserializeString.
    val ALIGNMENT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("Alignment"))
    val BODY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Body"))
    val TEXTCOLOR_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TextColor"))
    serializer.serializeStruct(SdkObjectDescriptor.build {
        field(ALIGNMENT_DESCRIPTOR)
        field(BODY_DESCRIPTOR)
        field(TEXTCOLOR_DESCRIPTOR)
    }) {
        // Each property is written only when non-null, so an absent property produces no key at
        // all rather than a JSON null. Alignment is written through its value property rather than
        // the enum name.
        input.alignment?.let { field(ALIGNMENT_DESCRIPTOR, it.value) }
        input.body?.let { field(BODY_DESCRIPTOR, it) }
        input.textColor?.let { field(TEXTCOLOR_DESCRIPTOR, it) }
    }
}
