/*
 * Writes a TemplateActiveVersionRequest as a struct with a single string field, "Version", using a
 * one-field descriptor that is rebuilt on each call.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.TemplateActiveVersionRequest
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeTemplateActiveVersionRequestDocument(serializer: Serializer, input: TemplateActiveVersionRequest) {
    val VERSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Version"))
    val objDescriptor = SdkObjectDescriptor.build {
        field(VERSION_DESCRIPTOR)
    }
    serializer.serializeStruct(objDescriptor) {
        // When version is null, no "Version" key is written at all, so the struct comes out with
        // no fields rather than holding a null value.
        if (input.version != null) {
            field(VERSION_DESCRIPTOR, input.version)
        }
    }
}
