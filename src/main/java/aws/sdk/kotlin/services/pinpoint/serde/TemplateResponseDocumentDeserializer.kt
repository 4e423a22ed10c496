/*
 * Reads one JSON template object into a TemplateResponse by walking its fields with the struct
 * deserializer and filling a builder. Each JSON key is paired with a field descriptor, and the
 * descriptors are gathered into resDescriptor. The read loop matches each field's index against
 * those descriptors to pick the builder property to set. Plain fields are read as strings,
 * TemplateType goes through TemplateType.fromValue, and the tags object is rebuilt as a string
 * map. The builder is built only after the end of the object stops the loop.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.TemplateResponse
import aws.sdk.kotlin.services.pinpoint.model.TemplateType
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeTemplateResponseDocument(deserializer: Deserializer): TemplateResponse {
    val builder = TemplateResponse.Builder()
    // The JSON names must match the wire keys exactly, since a key with no descriptor here falls
    // through to skipValue and its value is lost.
    val ArnDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Arn"))
    val CreationDateDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CreationDate"))
    val DefaultSubstitutionsDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("DefaultSubstitutions"))
    val LastModifiedDateDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("LastModifiedDate"))
    val TemplateDescriptionDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TemplateDescription"))
    val TemplateNameDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TemplateName"))
    val TemplateTypeDescriptor = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("TemplateType"))
    val VersionDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Version"))
    val tagsDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    val resDescriptor = SdkObjectDescriptor {
        field(ArnDescriptor)
        field(CreationDateDescriptor)
        field(DefaultSubstitutionsDescriptor)
        field(LastModifiedDateDescriptor)
        field(TemplateDescriptionDescriptor)
        field(TemplateNameDescriptor)
        field(TemplateTypeDescriptor)
        field(VersionDescriptor)
        field(tagsDescriptor)
    }

    deserializer.deserializeStruct(resDescriptor) {
        loop@while (true) {
            // findNextFieldIndex gives the index of the next field listed in resDescriptor, null
            // once the object is finished, or some other index for a key not listed.
            when(findNextFieldIndex()) {
                ArnDescriptor.index -> builder.arn = deserializeString()
                CreationDateDescriptor.index -> builder.creationDate = deserializeString()
                DefaultSubstitutionsDescriptor.index -> builder.defaultSubstitutions = deserializeString()
                LastModifiedDateDescriptor.index -> builder.lastModifiedDate = deserializeString()
                TemplateDescriptionDescriptor.index -> builder.templateDescription = deserializeString()
                TemplateNameDescriptor.index -> builder.templateName = deserializeString()
                // The raw string is passed to TemplateType.fromValue, unlike the version reader,
                // which keeps TemplateType as a plain string.
                TemplateTypeDescriptor.index -> builder.templateType = TemplateType.fromValue(deserializeString())
                VersionDescriptor.index -> builder.version = deserializeString()
                tagsDescriptor.index -> {
                        // Each key is read before its value is checked. A null value is consumed
                        // and its key dropped, so {"a": null, "b": "x"} gives a map holding only
                        // b. An empty object still sets tags to an empty map, while a missing tags
                        // key leaves the property unset.
                        val entries = deserializer.deserializeMap(tagsDescriptor)
                        val collection0 = mutableMapOf<String, String>()
                        while (entries.hasNextEntry()) {
                            val key1 = entries.key()
                            if (entries.nextHasValue()) {
                                collection0[key1] = entries.deserializeString()
                            } else {
                                entries.deserializeNull()
                            }
                        }
                        builder.tags = collection0
                    }
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    // correctErrors runs only after every field has been read, so it sees the complete builder
    // state just before build.
    builder.correctErrors()
    return builder.build()
}
