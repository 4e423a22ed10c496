/*
 * Reads one template version JSON object into a TemplateVersionResponse, using the same
 * descriptor-and-index loop as the template reader. Each known key sets one builder property and
 * unknown keys are skipped. Every field here, TemplateType included, is read as a plain string
 * with no enum conversion. Keys that are absent leave their builder properties unset.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.TemplateVersionResponse
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeTemplateVersionResponseDocument(deserializer: Deserializer): TemplateVersionResponse {
    val builder = TemplateVersionResponse.Builder()
    val CreationDateDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CreationDate"))
    val DefaultSubstitutionsDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("DefaultSubstitutions"))
    val LastModifiedDateDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("LastModifiedDate"))
    val TemplateDescriptionDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TemplateDescription"))
    val TemplateNameDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TemplateName"))
    // TemplateType is declared as a string kind and assigned raw, so whatever value arrives is
    // kept unchanged instead of being passed through TemplateType.fromValue.
    val TemplateTypeDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TemplateType"))
    val VersionDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Version"))
    val resDescriptor = SdkObjectDescriptor {
        field(CreationDateDescriptor)
        field(DefaultSubstitutionsDescriptor)
        field(LastModifiedDateDescriptor)
        field(TemplateDescriptionDescriptor)
        field(TemplateNameDescriptor)
        field(TemplateTypeDescriptor)
        field(VersionDescriptor)
    }

    deserializer.deserializeStruct(resDescriptor) {
        loop@while (true) {
            when(findNextFieldIndex()) {
                CreationDateDescriptor.index -> builder.creationDate = deserializeString()
                DefaultSubstitutionsDescriptor.index -> builder.defaultSubstitutions = deserializeString()
                LastModifiedDateDescriptor.index -> builder.lastModifiedDate = deserializeString()
                TemplateDescriptionDescriptor.index -> builder.templateDescription = deserializeString()
                TemplateNameDescriptor.index -> builder.templateName = deserializeString()
                TemplateTypeDescriptor.index -> builder.templateType = deserializeString()
                VersionDescriptor.index -> builder.version = deserializeString()
                // Null marks the end of the object and is the only way out of the loop. The else
                // branch skips the whole value of an unknown key, nested content included, so the
                // next findNextFieldIndex starts at a key.
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    builder.correctErrors()
    return builder.build()
}
