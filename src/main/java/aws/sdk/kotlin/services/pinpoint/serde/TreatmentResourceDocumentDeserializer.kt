/*
 * Reads one treatment JSON object into a TreatmentResource. String fields and the integer
 * SizePercent are read directly. Each of the five struct fields is handed to its own document
 * reader on the same deserializer. That reader consumes the whole nested object before this loop
 * asks for the next key. As in the other readers, unknown keys are skipped and the builder is
 * built once the object ends.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.TreatmentResource
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeTreatmentResourceDocument(deserializer: Deserializer): TreatmentResource {
    val builder = TreatmentResource.Builder()
    val CustomDeliveryConfigurationDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("CustomDeliveryConfiguration"))
    val IdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Id"))
    val MessageConfigurationDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("MessageConfiguration"))
    val ScheduleDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Schedule"))
    // SizePercent is read with deserializeInt, so a JSON number such as 20 becomes the Int 20, and
    // this reader checks no range.
    val SizePercentDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("SizePercent"))
    val StateDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("State"))
    val TemplateConfigurationDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("TemplateConfiguration"))
    val TreatmentDescriptionDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TreatmentDescription"))
    val TreatmentNameDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TreatmentName"))
    val resDescriptor = SdkObjectDescriptor {
        field(CustomDeliveryConfigurationDescriptor)
        field(IdDescriptor)
        field(MessageConfigurationDescriptor)
        field(ScheduleDescriptor)
        field(SizePercentDescriptor)
        field(StateDescriptor)
        field(TemplateConfigurationDescriptor)
        field(TreatmentDescriptionDescriptor)
        field(TreatmentNameDescriptor)
    }

    deserializer.deserializeStruct(resDescriptor) {
        loop@while (true) {
            when(findNextFieldIndex()) {
                // Nested readers receive the outer deserializer rather than the struct scope, so
                // they continue reading from the current position in the same stream.
                CustomDeliveryConfigurationDescriptor.index -> builder.customDeliveryConfiguration = deserializeCustomDeliveryConfigurationDocument(deserializer)
                IdDescriptor.index -> builder.id = deserializeString()
                MessageConfigurationDescriptor.index -> builder.messageConfiguration = deserializeMessageConfigurationDocument(deserializer)
                ScheduleDescriptor.index -> builder.schedule = deserializeScheduleDocument(deserializer)
                SizePercentDescriptor.index -> builder.sizePercent = deserializeInt()
                // The State key is read by the campaign state reader, so a treatment's state is
                // parsed with the same layout as a campaign state.
                StateDescriptor.index -> builder.state = deserializeCampaignStateDocument(deserializer)
                TemplateConfigurationDescriptor.index -> builder.templateConfiguration = deserializeTemplateConfigurationDocument(deserializer)
                TreatmentDescriptionDescriptor.index -> builder.treatmentDescription = deserializeString()
                TreatmentNameDescriptor.index -> builder.treatmentName = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    // correctErrors runs after the last field is read and before build, so it sees every value the
    // loop set.
    builder.correctErrors()
    return builder.build()
}
