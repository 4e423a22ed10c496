/*
 * Writes a SendUsersMessageRequest as a JSON object through the runtime's struct serializer. The
 * field descriptors give the five JSON member names and are gathered into one object descriptor,
 * which serializeStruct uses to open the object before the fields are written. Nested values go to
 * the serializers for direct message configuration, template configuration and endpoint send
 * configuration documents.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.SendUsersMessageRequest
import aws.smithy.kotlin.runtime.InternalApi
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

@InternalApi
@OptIn(InternalApi::class)
fun serializeSendUsersMessageRequestDocument(
    serializer: Serializer,
    input: SendUsersMessageRequest
) {
    val CONTEXT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Context"))
    val MESSAGECONFIGURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("MessageConfiguration"))
    val TEMPLATECONFIGURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("TemplateConfiguration"))
    val TRACEID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TraceId"))
    val USERS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Users"))
    val objectDescriptor = SdkObjectDescriptor.build {
        field(CONTEXT_DESCRIPTOR)
        field(MESSAGECONFIGURATION_DESCRIPTOR)
        field(TEMPLATECONFIGURATION_DESCRIPTOR)
        field(TRACEID_DESCRIPTOR)
        field(USERS_DESCRIPTOR)
    }
    serializer.serializeStruct(objectDescriptor) {
        // Each property is written only when it is non-null, so an unset property is left out of
        // the JSON object rather than written as null; Context entries are written as they are,
        // with no nested serializer.
        input.context?.let { mapField(CONTEXT_DESCRIPTOR) { for ((ik1, iv1) in it) { entry(ik1, iv1) } } }
        input.messageConfiguration?.let { field(MESSAGECONFIGURATION_DESCRIPTOR, it, ::serializeDirectMessageConfigurationDocument) }
        input.templateConfiguration?.let { field(TEMPLATECONFIGURATION_DESCRIPTOR, it, ::serializeTemplateConfigurationDocument) }
        input.traceId?.let { field(TRACEID_DESCRIPTOR, it) }
        // Each Users value is wrapped with asSdkSerializable so that
        // serializeEndpointSendConfigurationDocument writes it as a nested object under its key.
        input.users?.let { mapField(USERS_DESCRIPTOR) { for ((ik1, iv1) in it) { entry(ik1, iv1.asSdkSerializable(::serializeEndpointSendConfigurationDocument)) } } }
    }
}
