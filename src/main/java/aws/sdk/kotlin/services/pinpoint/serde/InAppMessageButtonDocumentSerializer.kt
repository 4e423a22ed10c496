/*
 * Writes an InAppMessageButton as a JSON object whose four keys mirror the deserializer. Each
 * present sub-configuration is written as a nested object by passing a serializer function
 * reference. The one override serializer handles Android, IOS and Web alike, while the default
 * slot uses its own.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.InAppMessageButton
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeInAppMessageButtonDocument(serializer: Serializer, input: InAppMessageButton) {
    // These descriptors carry the JSON key names, which must match those in
    // deserializeInAppMessageButtonDocument for a written value to read back.
    val ANDROID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Android"))
    val DEFAULTCONFIG_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("DefaultConfig"))
    val IOS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("IOS"))
    val WEB_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Web"))
    serializer.serializeStruct(SdkObjectDescriptor.build {
        field(ANDROID_DESCRIPTOR)
        field(DEFAULTCONFIG_DESCRIPTOR)
        field(IOS_DESCRIPTOR)
        field(WEB_DESCRIPTOR)
    }) {
        // Null slots are omitted entirely. For example, a button with only defaultConfig set
        // produces an object with just the DefaultConfig key.
        input.android?.let { field(ANDROID_DESCRIPTOR, it, ::serializeOverrideButtonConfigurationDocument) }
        input.defaultConfig?.let { field(DEFAULTCONFIG_DESCRIPTOR, it, ::serializeDefaultButtonConfigurationDocument) }
        input.ios?.let { field(IOS_DESCRIPTOR, it, ::serializeOverrideButtonConfigurationDocument) }
        input.web?.let { field(WEB_DESCRIPTOR, it, ::serializeOverrideButtonConfigurationDocument) }
    }
}
