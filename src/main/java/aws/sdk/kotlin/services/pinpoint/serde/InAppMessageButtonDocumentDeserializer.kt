/*
 * Reads a JSON object into an InAppMessageButton, where each of four keys holds a nested object.
 * The default configuration and three per-platform override slots are each handed to a nested
 * document deserializer. The single override reader is reused for Android, IOS and Web. Unknown
 * keys are skipped, and the builder is built when the object ends.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.InAppMessageButton
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeInAppMessageButtonDocument(deserializer: Deserializer): InAppMessageButton {
    val builder = InAppMessageButton.Builder()
    // All four are Struct kind because each value is itself an object parsed by another
    // deserializer rather than a scalar.
    val ANDROID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Android"))
    val DEFAULTCONFIG_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("DefaultConfig"))
    val IOS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("IOS"))
    val WEB_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Web"))
    deserializer.deserializeStruct(SdkObjectDescriptor.build {
        field(ANDROID_DESCRIPTOR)
        field(DEFAULTCONFIG_DESCRIPTOR)
        field(IOS_DESCRIPTOR)
        field(WEB_DESCRIPTOR)
    }) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // The nested reader is given the outer deserializer and continues from the current
                // position. Afterwards the loop asks for the next key of this object.
                ANDROID_DESCRIPTOR.index -> builder.android = deserializeOverrideButtonConfigurationDocument(deserializer)
                DEFAULTCONFIG_DESCRIPTOR.index -> builder.defaultConfig = deserializeDefaultButtonConfigurationDocument(deserializer)
                IOS_DESCRIPTOR.index -> builder.ios = deserializeOverrideButtonConfigurationDocument(deserializer)
                WEB_DESCRIPTOR.index -> builder.web = deserializeOverrideButtonConfigurationDocument(deserializer)
                // A null index ends the loop; any unrecognised key is skipped so extra keys do not
                // stop parsing.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Called only after all keys are read, just before building.
    builder.correctErrors()
    return builder.build()
}
