/*
 * Writes a CustomDeliveryConfiguration as a JSON object, emitting DeliveryUri and EndpointTypes
 * only when each is non-null, under the same key names the reader uses.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.CustomDeliveryConfiguration
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

public fun serializeCustomDeliveryConfigurationDocument(serializer: Serializer, input: CustomDeliveryConfiguration) {
    val DELIVERYURI_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("DeliveryUri"))
    val ENDPOINTTYPES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("EndpointTypes"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DELIVERYURI_DESCRIPTOR)
        field(ENDPOINTTYPES_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.deliveryUri?.let { field(DELIVERYURI_DESCRIPTOR, it) }
        // Each element is written as its string value, in list order. A null list leaves the key
        // out entirely, while an empty list still writes the key.
        input.endpointTypes?.let {
            listField(ENDPOINTTYPES_DESCRIPTOR) {
                for (elt0 in it) {
                    serializeString(elt0.value)
                }
            }
        }
    }
}
