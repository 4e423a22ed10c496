/*
 * Reads a CustomMessageActivity from a JSON object with six known keys: the same field loop as the
 * delivery configuration reader, plus three more strings and a nested MessageConfig object. Each
 * key is mapped through findNextFieldIndex to a descriptor index and stored on the builder.
 * Unknown keys are skipped, and the loop ends when the object closes.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.CustomMessageActivity
import aws.sdk.kotlin.services.pinpoint.model.EndpointTypesElement
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

public fun deserializeCustomMessageActivityDocument(deserializer: Deserializer): CustomMessageActivity {
    val builder = CustomMessageActivity.Builder()
    val DELIVERYURI_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("DeliveryUri"))
    val ENDPOINTTYPES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("EndpointTypes"))
    val MESSAGECONFIG_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("MessageConfig"))
    val NEXTACTIVITY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextActivity"))
    val TEMPLATENAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TemplateName"))
    val TEMPLATEVERSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TemplateVersion"))
    // The when branches below compare against the descriptor indexes, so every descriptor they
    // test must be registered here.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DELIVERYURI_DESCRIPTOR)
        field(ENDPOINTTYPES_DESCRIPTOR)
        field(MESSAGECONFIG_DESCRIPTOR)
        field(NEXTACTIVITY_DESCRIPTOR)
        field(TEMPLATENAME_DESCRIPTOR)
        field(TEMPLATEVERSION_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                DELIVERYURI_DESCRIPTOR.index -> builder.deliveryUri = deserializeString()
                ENDPOINTTYPES_DESCRIPTOR.index -> builder.endpointTypes = deserializer.deserializeList(ENDPOINTTYPES_DESCRIPTOR) {
                    val col0 = mutableListOf<EndpointTypesElement>()
                    loop@while (hasNextElement()) {
                        // Null entries in EndpointTypes are consumed and then dropped by the check
                        // below, so the resulting list holds only parsed values.
                        val el0 = if (nextHasValue()) {
                            EndpointTypesElement.fromValue(deserializeString())
                        } else {
                            // weird that there are null values in a collection?
                            deserializeNull()
                        }
                        if (el0 != null) col0.add(el0)
                    }
                    col0
                }
                // deserializeJourneyCustomMessageDocument is given the same deserializer, so it
                // reads the nested object from the current position before the loop asks for the
                // next key.
                MESSAGECONFIG_DESCRIPTOR.index -> builder.messageConfig = deserializeJourneyCustomMessageDocument(deserializer)
                NEXTACTIVITY_DESCRIPTOR.index -> builder.nextActivity = deserializeString()
                TEMPLATENAME_DESCRIPTOR.index -> builder.templateName = deserializeString()
                TEMPLATEVERSION_DESCRIPTOR.index -> builder.templateVersion = deserializeString()
                // A key that appears twice is read again and overwrites the earlier value on the
                // builder.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
