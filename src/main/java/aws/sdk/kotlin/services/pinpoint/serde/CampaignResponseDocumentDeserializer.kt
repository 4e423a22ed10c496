/*
 * Reads a JSON campaign response object into a CampaignResponse. It first builds one field
 * descriptor per wire name and registers them all in an object descriptor, then walks the object's
 * keys one at a time. Each key found is matched to a descriptor index, and its value is decoded
 * straight into a CampaignResponse.Builder. Scalars are read inline, nested objects go to the
 * other deserialize…Document functions, and the list and map fields are rebuilt element by
 * element. Keys with no matching descriptor are skipped, and once the object ends the builder is
 * corrected and built.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.CampaignResponse
import aws.sdk.kotlin.services.pinpoint.model.TreatmentResource
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Consumes one JSON object from deserializer, so the reader must be positioned at that object when
 * this is called, as it is when another reader delegates a field here.
 */
fun deserializeCampaignResponseDocument(deserializer: Deserializer): CampaignResponse {
    val builder = CampaignResponse.Builder()
    // Descriptors are created fresh on every call; the SerialKind tells the deserializer what
    // value shape to expect, and JsonSerialName gives the exact, case-sensitive key to match.
    val additionalTreatmentsDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("AdditionalTreatments"))
    val applicationIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ApplicationId"))
    val arnDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Arn"))
    val creationDateDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CreationDate"))
    val customDeliveryConfigurationDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("CustomDeliveryConfiguration"))
    val defaultStateDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("DefaultState"))
    val descriptionDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Description"))
    val holdoutPercentDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("HoldoutPercent"))
    val hookDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Hook"))
    val idDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Id"))
    val isPausedDescriptor = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("IsPaused"))
    val lastModifiedDateDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("LastModifiedDate"))
    val limitsDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Limits"))
    val messageConfigurationDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("MessageConfiguration"))
    val nameDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val priorityDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("Priority"))
    val scheduleDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Schedule"))
    val segmentIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SegmentId"))
    val segmentVersionDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("SegmentVersion"))
    val stateDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("State"))
    val templateConfigurationDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("TemplateConfiguration"))
    val treatmentDescriptionDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TreatmentDescription"))
    val treatmentNameDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TreatmentName"))
    val versionDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("Version"))
    // The wire key is lowercase tags, unlike every other key here, so changing its case would send
    // the value to skipValue and leave builder.tags unset.
    val tagsDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    // A field is read only if its descriptor is registered here and also has a branch in the when
    // below, because findNextFieldIndex reports a match by descriptor index.
    val descriptor = SdkObjectDescriptor.build {
        field(additionalTreatmentsDescriptor)
        field(applicationIdDescriptor)
        field(arnDescriptor)
        field(creationDateDescriptor)
        field(customDeliveryConfigurationDescriptor)
        field(defaultStateDescriptor)
        field(descriptionDescriptor)
        field(holdoutPercentDescriptor)
        field(hookDescriptor)
        field(idDescriptor)
        field(isPausedDescriptor)
        field(lastModifiedDateDescriptor)
        field(limitsDescriptor)
        field(messageConfigurationDescriptor)
        field(nameDescriptor)
        field(priorityDescriptor)
        field(scheduleDescriptor)
        field(segmentIdDescriptor)
        field(segmentVersionDescriptor)
        field(stateDescriptor)
        field(templateConfigurationDescriptor)
        field(treatmentDescriptionDescriptor)
        field(treatmentNameDescriptor)
        field(versionDescriptor)
        field(tagsDescriptor)
    }
    deserializer.deserializeStruct(descriptor) {
        // Loops until findNextFieldIndex returns null at the end of the object; if a key appears
        // twice, its branch runs again and the later value overwrites the earlier one.
        loop@while (true) {
            when (findNextFieldIndex()) {
                // A fresh list is built for each occurrence, so a repeated AdditionalTreatments
                // key replaces the earlier list rather than extending it.
                additionalTreatmentsDescriptor.index -> builder.additionalTreatments = deserializer.deserializeList(additionalTreatmentsDescriptor) {
                    val col0 = mutableListOf<TreatmentResource>()
                    while (hasNextElement()) {
                        val el0 = if (nextHasValue()) {
                            deserializeTreatmentResourceDocument(deserializer)
                        } else {
                            // deserializeNull consumes the null token so the next hasNextElement
                            // call looks past it.
                            deserializeNull()
                            null
                        }
                        // Null elements are dropped rather than stored, so a JSON array of a,
                        // null, b yields a two-element list.
                        if (el0 != null) {
                            col0.add(el0)
                        }
                    }
                    col0
                }
                applicationIdDescriptor.index -> builder.applicationId = deserializeString()
                arnDescriptor.index -> builder.arn = deserializeString()
                creationDateDescriptor.index -> builder.creationDate = deserializeString()
                // Nested objects are read by passing the same deserializer on, so each helper
                // consumes its whole sub-object before this loop asks for the next key.
                customDeliveryConfigurationDescriptor.index -> builder.customDeliveryConfiguration = deserializeCustomDeliveryConfigurationDocument(deserializer)
                // DefaultState and State share the CampaignState reader because both keys hold the
                // same object shape.
                defaultStateDescriptor.index -> builder.defaultState = deserializeCampaignStateDocument(deserializer)
                descriptionDescriptor.index -> builder.description = deserializeString()
                holdoutPercentDescriptor.index -> builder.holdoutPercent = deserializeInt()
                hookDescriptor.index -> builder.hook = deserializer.deserializeCampaignHookDocument()
                idDescriptor.index -> builder.id = deserializeString()
                isPausedDescriptor.index -> builder.isPaused = deserializeBoolean()
                lastModifiedDateDescriptor.index -> builder.lastModifiedDate = deserializeString()
                limitsDescriptor.index -> builder.limits = deserializeCampaignLimitsDocument(deserializer)
                messageConfigurationDescriptor.index -> builder.messageConfiguration = deserializeMessageConfigurationDocument(deserializer)
                nameDescriptor.index -> builder.name = deserializeString()
                priorityDescriptor.index -> builder.priority = deserializeInt()
                scheduleDescriptor.index -> builder.schedule = deserializeScheduleDocument(deserializer)
                segmentIdDescriptor.index -> builder.segmentId = deserializeString()
                segmentVersionDescriptor.index -> builder.segmentVersion = deserializeInt()
                stateDescriptor.index -> builder.state = deserializeCampaignStateDocument(deserializer)
                templateConfigurationDescriptor.index -> builder.templateConfiguration = deserializeTemplateConfigurationDocument(deserializer)
                treatmentDescriptionDescriptor.index -> builder.treatmentDescription = deserializeString()
                treatmentNameDescriptor.index -> builder.treatmentName = deserializeString()
                versionDescriptor.index -> builder.version = deserializeInt()
                tagsDescriptor.index -> builder.tags = deserializer.deserializeMap(tagsDescriptor) {
                    val col0 = mutableMapOf<String, String>()
                    while (hasNextEntry()) {
                        val key0 = key()
                        val value0 = if (nextHasValue()) {
                            deserializeString()
                        } else {
                            deserializeNull()
                            null
                        }
                        // A key whose value is null is left out of the map, so an object with "a":
                        // "x" and "b": null produces a map holding only a.
                        if (value0 != null) {
                            col0[key0] = value0
                        }
                    }
                    col0
                }
                // A null index means the object has ended; any other unmatched index falls to
                // skipValue, which discards that value so unknown keys do not stop the read.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Runs only after the whole object has been read, so it sees every field that was present
    // before build() produces the result.
    builder.correctErrors()
    return builder.build()
}
