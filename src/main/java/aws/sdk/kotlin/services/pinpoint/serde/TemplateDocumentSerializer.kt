/*
 * Writes a Template as a struct with optional Name and Version strings, and TemplateConfiguration
 * uses it for each of its channel templates.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.Template
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeTemplateDocument(serializer: Serializer, input: Template) {
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val VERSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Version"))
    val objDescriptor = SdkObjectDescriptor.build {
        field(NAME_DESCRIPTOR)
        field(VERSION_DESCRIPTOR)
    }
    serializer.serializeStruct(objDescriptor) {
        // Each null property is left out rather than written, so a Template with only a name set
        // serializes to just its Name field, with no Version key.
        if (input.name != null) {
            field(NAME_DESCRIPTOR, input.name)
        }
        if (input.version != null) {
            field(VERSION_DESCRIPTOR, input.version)
        }
    }
}
