/*
 * Reads a CustomDeliveryConfiguration from a JSON object with the keys DeliveryUri and
 * EndpointTypes, building the model once the object ends. The field descriptors are created on
 * each call and registered in OBJ_DESCRIPTOR, so findNextFieldIndex can map each key it meets to a
 * descriptor index.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.CustomDeliveryConfiguration
import aws.sdk.kotlin.services.pinpoint.model.EndpointTypesElement
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

public fun deserializeCustomDeliveryConfigurationDocument(deserializer: Deserializer): CustomDeliveryConfiguration {
    val builder = CustomDeliveryConfiguration.Builder()
    val DELIVERYURI_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("DeliveryUri"))
    val ENDPOINTTYPES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("EndpointTypes"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DELIVERYURI_DESCRIPTOR)
        field(ENDPOINTTYPES_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // The loop runs until findNextFieldIndex returns null at the end of the object. Keys not
        // in OBJ_DESCRIPTOR are passed over with skipValue, so unknown fields do not fail the
        // read.
        loop@while (true) {
            when (findNextFieldIndex()) {
                DELIVERYURI_DESCRIPTOR.index -> builder.deliveryUri = deserializeString()
                ENDPOINTTYPES_DESCRIPTOR.index -> builder.endpointTypes = deserializer.deserializeList(ENDPOINTTYPES_DESCRIPTOR) {
                    val col0 = mutableListOf<EndpointTypesElement>()
                    loop@while (hasNextElement()) {
                        // Entries with a value go through EndpointTypesElement.fromValue, while
                        // JSON null entries are consumed by deserializeNull and left out; a list
                        // of two strings and one null gives two elements.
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
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
