/*
 * Turns a WriteCampaignRequest into a JSON object through the given Serializer. It first builds
 * one field descriptor per request member and gathers them into an object descriptor, then, inside
 * serializeStruct, writes each member that is non-null and skips every null one, so absent members
 * never appear as keys. Nested structures are handed to their own serialize...Document functions
 * by reference, lists and maps are written element by element, and scalars go straight to field.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.WriteCampaignRequest
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * Descriptors are rebuilt on every call. Writes happen in the order of the statements in the
 * struct body, which is not the order in which the fields are registered, because tags and
 * priority are moved.
 */
internal fun serializeWriteCampaignRequestDocument(serializer: Serializer, input: WriteCampaignRequest) {
    val additionalTreatmentsDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("AdditionalTreatments"))
    val customDeliveryConfigurationDescriptor =
        SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("CustomDeliveryConfiguration"))
    val descriptionDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Description"))
    val holdoutPercentDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("HoldoutPercent"))
    val hookDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Hook"))
    val isPausedDescriptor = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("IsPaused"))
    val limitsDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Limits"))
    val messageConfigurationDescriptor =
        SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("MessageConfiguration"))
    val nameDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val priorityDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("Priority"))
    val scheduleDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Schedule"))
    val segmentIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SegmentId"))
    val segmentVersionDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("SegmentVersion"))
    val templateConfigurationDescriptor =
        SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("TemplateConfiguration"))
    val treatmentDescriptionDescriptor =
        SdkFieldDescriptor(SerialKind.String, JsonSerialName("TreatmentDescription"))
    val treatmentNameDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TreatmentName"))
    // The JSON name is lowercase, unlike every other key here; the name given to JsonSerialName is
    // the key that is written, so changing its case changes the output.
    val tagsDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))

    // Groups the seventeen field descriptors above into the descriptor of the enclosing object
    // that serializeStruct uses below.
    val objDescriptor = SdkObjectDescriptor.build {
        field(additionalTreatmentsDescriptor)
        field(customDeliveryConfigurationDescriptor)
        field(descriptionDescriptor)
        field(holdoutPercentDescriptor)
        field(hookDescriptor)
        field(isPausedDescriptor)
        field(limitsDescriptor)
        field(messageConfigurationDescriptor)
        field(nameDescriptor)
        field(priorityDescriptor)
        field(scheduleDescriptor)
        field(segmentIdDescriptor)
        field(segmentVersionDescriptor)
        field(templateConfigurationDescriptor)
        field(treatmentDescriptionDescriptor)
        field(treatmentNameDescriptor)
        field(tagsDescriptor)
    }

    serializer.serializeStruct(objDescriptor) {
        // A null list is omitted, while a non-null empty list still produces the key with an empty
        // array.
        if (input.additionalTreatments != null) {
            listField(additionalTreatmentsDescriptor) {
                for (el in input.additionalTreatments) {
                    // Each treatment is wrapped with asSdkSerializable so that
                    // serializeWriteTreatmentResourceDocument writes it as a nested object inside
                    // the array.
                    serializeSdkSerializable(el.asSdkSerializable(::serializeWriteTreatmentResourceDocument))
                }
            }
        }
        // The same null-check pattern is used for every nested structure: the function reference
        // serializes the value as a child object under this key only when the value is present.
        input.customDeliveryConfiguration?.let {
            field(customDeliveryConfigurationDescriptor, it, ::serializeCustomDeliveryConfigurationDocument)
        }
        input.description?.let {
            field(descriptionDescriptor, it)
        }
        // Written as a plain integer; this function applies no range check, so any Int value is
        // passed through unchanged.
        input.holdoutPercent?.let {
            field(holdoutPercentDescriptor, it)
        }
        input.hook?.let {
            field(hookDescriptor, it, ::serializeCampaignHookDocument)
        }
        input.isPaused?.let {
            field(isPausedDescriptor, it)
        }
        input.limits?.let {
            field(limitsDescriptor, it, ::serializeCampaignLimitsDocument)
        }
        input.messageConfiguration?.let {
            field(messageConfigurationDescriptor, it, ::serializeMessageConfigurationDocument)
        }
        input.name?.let {
            field(nameDescriptor, it)
        }
        input.schedule?.let {
            field(scheduleDescriptor, it, ::serializeScheduleDocument)
        }
        input.segmentId?.let {
            field(segmentIdDescriptor, it)
        }
        input.segmentVersion?.let {
            field(segmentVersionDescriptor, it)
        }
        // As with the list above, a null map is skipped, but an empty map still writes the key
        // with an empty object; each map entry becomes one key/value pair.
        if (input.tags != null) {
            mapField(tagsDescriptor) {
                for ((key, value) in input.tags) { entry(key, value) }
            }
        }
        input.templateConfiguration?.let {
            field(templateConfigurationDescriptor, it, ::serializeTemplateConfigurationDocument)
        }
        input.treatmentDescription?.let {
            field(treatmentDescriptionDescriptor, it)
        }
        input.treatmentName?.let {
            field(treatmentNameDescriptor, it)
        }
        // Written last even though it was registered tenth, so in the output priority follows
        // treatmentName rather than preceding schedule.
        input.priority?.let {
            field(priorityDescriptor, it)
        }
    }
}
