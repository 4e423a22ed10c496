/*
 * Writes a MessageRequest as one JSON object. Its six possible keys are declared up front in a
 * descriptor and written one by one between beginStruct and endStruct. Nested structures and map
 * values are passed to their own document serializers, so this function only decides which keys
 * appear and which helper writes each value.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.MessageRequest
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun serializeMessageRequestDocument(serializer: Serializer, input: MessageRequest) {
    val addressesDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Addresses"))
    val contextDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Context"))
    val endpointsDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Endpoints"))
    val messageConfigurationDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("MessageConfiguration"))
    val templateConfigurationDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("TemplateConfiguration"))
    val traceIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TraceId"))
    val objDescriptor = SdkObjectDescriptor.build {
        field(addressesDescriptor)
        field(contextDescriptor)
        field(endpointsDescriptor)
        field(messageConfigurationDescriptor)
        field(templateConfigurationDescriptor)
        field(traceIdDescriptor)
    }

    // Every field write below goes through this struct serializer, so the endStruct call at the
    // end must run after all of them to close the object.
    val richStructSerializer = serializer.beginStruct(objDescriptor)

    // A null property is skipped entirely, so its key is left out of the JSON rather than written
    // as null; an empty map still produces an empty object.
    input.addresses?.let {
        richStructSerializer.mapField(addressesDescriptor) {
            for ((inputK, inputV) in it) {
                // Each value is wrapped so that the map serializer calls
                // serializeAddressConfigurationDocument to write it as a nested object under its
                // key.
                entry(inputK, asSdkSerializable(inputV, ::serializeAddressConfigurationDocument))
            }
        }
    }

    input.context?.let {
        richStructSerializer.mapField(contextDescriptor) {
            for ((inputK, inputV) in it) {
                // Context values are written as plain entries, with no nested serializer.
                entry(inputK, inputV)
            }
        }
    }

    input.endpoints?.let {
        richStructSerializer.mapField(endpointsDescriptor) {
            for ((inputK, inputV) in it) {
                entry(inputK, asSdkSerializable(inputV, ::serializeEndpointSendConfigurationDocument))
            }
        }
    }

    input.messageConfiguration?.let {
        richStructSerializer.field(messageConfigurationDescriptor, it, ::serializeDirectMessageConfigurationDocument)
    }

    input.templateConfiguration?.let {
        richStructSerializer.field(templateConfigurationDescriptor, it, ::serializeTemplateConfigurationDocument)
    }

    input.traceId?.let {
        richStructSerializer.field(traceIdDescriptor, it)
    }

    richStructSerializer.endStruct()
}
