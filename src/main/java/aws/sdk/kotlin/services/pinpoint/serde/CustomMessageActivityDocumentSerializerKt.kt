/*
 * Writes a CustomMessageActivity as a JSON object, adding each of its six keys only when the
 * matching property is non-null. An activity with every property null becomes an empty object.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.CustomMessageActivity
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

public fun serializeCustomMessageActivityDocument(serializer: Serializer, input: CustomMessageActivity) {
    val DELIVERYURI_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("DeliveryUri"))
    val ENDPOINTTYPES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("EndpointTypes"))
    val MESSAGECONFIG_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("MessageConfig"))
    val NEXTACTIVITY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextActivity"))
    val TEMPLATENAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TemplateName"))
    val TEMPLATEVERSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TemplateVersion"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DELIVERYURI_DESCRIPTOR)
        field(ENDPOINTTYPES_DESCRIPTOR)
        field(MESSAGECONFIG_DESCRIPTOR)
        field(NEXTACTIVITY_DESCRIPTOR)
        field(TEMPLATENAME_DESCRIPTOR)
        field(TEMPLATEVERSION_DESCRIPTOR)
    }
    // Keys appear in the output in the order of the calls below.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.deliveryUri?.let { field(DELIVERYURI_DESCRIPTOR, it) }
        // EndpointTypes elements are written by their string value, one array entry per element,
        // in list order.
        input.endpointTypes?.let {
            listField(ENDPOINTTYPES_DESCRIPTOR) {
                for (elt0 in it) {
                    serializeString(elt0.value)
                }
            }
        }
        // MessageConfig is written as a nested object by passing
        // serializeJourneyCustomMessageDocument as the writer for that field. This is the
        // counterpart of the nested read on the deserializing side.
        input.messageConfig?.let {
            field(MESSAGECONFIG_DESCRIPTOR, it, ::serializeJourneyCustomMessageDocument)
        }
        input.nextActivity?.let { field(NEXTACTIVITY_DESCRIPTOR, it) }
        input.templateName?.let { field(TEMPLATENAME_DESCRIPTOR, it) }
        input.templateVersion?.let { field(TEMPLATEVERSION_DESCRIPTOR, it) }
    }
}
