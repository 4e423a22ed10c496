/*
 * Reads one JSON object into a DefaultButtonConfiguration. An object descriptor names the six
 * expected keys, and the loop takes fields in whatever order they arrive and sets the matching
 * builder property. A key that never appears leaves its property unset.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.ButtonAction
import aws.sdk.kotlin.services.pinpoint.model.DefaultButtonConfiguration
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeDefaultButtonConfigurationDocument(deserializer: Deserializer): DefaultButtonConfiguration {
    val builder = DefaultButtonConfiguration.Builder()
    val backgroundColorDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("BackgroundColor"))
    val borderRadiusDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("BorderRadius"))
    val buttonActionDescriptor = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("ButtonAction"))
    val linkDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Link"))
    val textDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Text"))
    val textColorDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TextColor"))
    // Each field gets its index when it is registered here, and the when branches below match on
    // those indexes, so a new field needs both an entry here and a branch.
    val descriptor = SdkObjectDescriptor.build {
        field(backgroundColorDescriptor)
        field(borderRadiusDescriptor)
        field(buttonActionDescriptor)
        field(linkDescriptor)
        field(textDescriptor)
        field(textColorDescriptor)
    }
    deserializer.deserializeStruct(descriptor) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                backgroundColorDescriptor.index -> builder.backgroundColor = deserializeString()
                borderRadiusDescriptor.index -> builder.borderRadius = deserializeInt()
                // The enum is read as its wire string and then mapped to a ButtonAction with
                // fromValue.
                buttonActionDescriptor.index -> builder.buttonAction = deserializeString().let { ButtonAction.fromValue(it) }
                linkDescriptor.index -> builder.link = deserializeString()
                textDescriptor.index -> builder.text = deserializeString()
                textColorDescriptor.index -> builder.textColor = deserializeString()
                // A null index ends the object. An index that matches no branch belongs to a key
                // outside the six, and skipValue steps past its value so later keys are still
                // read.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
