/*
 * Writes an EventCondition as a JSON object with an optional Dimensions object, written by
 * serializeEventDimensionsDocument, and an optional MessageActivity string.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.EventCondition
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun serializeEventConditionDocument(serializer: Serializer, input: EventCondition) {
    val DIMENSIONS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Dimensions"))
    val MESSAGEACTIVITY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("MessageActivity"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DIMENSIONS_DESCRIPTOR)
        field(MESSAGEACTIVITY_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null property is left out of the object rather than written as JSON null, so an
        // EventCondition with neither property set becomes {}.
        input.dimensions?.let { field(DIMENSIONS_DESCRIPTOR, it, ::serializeEventDimensionsDocument) }
        input.messageActivity?.let { field(MESSAGEACTIVITY_DESCRIPTOR, it) }
    }
}
