/*
 * Writes a TemplateConfiguration as a struct of up to five nested objects, one for each channel
 * template, each keyed by its JSON name. Every template that is present goes through
 * serializeTemplateDocument, which writes its own Name and Version, so the output nests two levels
 * deep. Templates that are absent are skipped rather than written as null.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.TemplateConfiguration
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeTemplateConfigurationDocument(serializer: Serializer, input: TemplateConfiguration) {
    val EMAILTEMPLATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("EmailTemplate"))
    val INAPPTEMPLATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("InAppTemplate"))
    val PUSHTEMPLATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("PushTemplate"))
    val SMSTEMPLATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("SMSTemplate"))
    val VOICETEMPLATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("VoiceTemplate"))
    val objDescriptor = SdkObjectDescriptor.build {
        field(EMAILTEMPLATE_DESCRIPTOR)
        field(INAPPTEMPLATE_DESCRIPTOR)
        field(PUSHTEMPLATE_DESCRIPTOR)
        field(SMSTEMPLATE_DESCRIPTOR)
        field(VOICETEMPLATE_DESCRIPTOR)
    }
    serializer.serializeStruct(objDescriptor) {
        if (input.emailTemplate != null) {
            // Passing ::serializeTemplateDocument hands the nested Template to that function,
            // which opens its own struct for Name and Version.
            field(EMAILTEMPLATE_DESCRIPTOR, input.emailTemplate, ::serializeTemplateDocument)
        }
        if (input.pushTemplate != null) {
            field(PUSHTEMPLATE_DESCRIPTOR, input.pushTemplate, ::serializeTemplateDocument)
        }
        if (input.smsTemplate != null) {
            field(SMSTEMPLATE_DESCRIPTOR, input.smsTemplate, ::serializeTemplateDocument)
        }
        if (input.voiceTemplate != null) {
            field(VOICETEMPLATE_DESCRIPTOR, input.voiceTemplate, ::serializeTemplateDocument)
        }
        // InAppTemplate has the same Template type as the other four channels, so it shares the
        // same nested serializer even though it is checked last.
        if (input.inAppTemplate != null) {
            field(INAPPTEMPLATE_DESCRIPTOR, input.inAppTemplate, ::serializeTemplateDocument)
        }
    }
}
