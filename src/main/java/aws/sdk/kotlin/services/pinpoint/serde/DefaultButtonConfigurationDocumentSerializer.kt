/*
 * Writes a DefaultButtonConfiguration as one JSON object, using the same six key names that the
 * matching reader expects, so the two agree on these fields.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.DefaultButtonConfiguration
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun serializeDefaultButtonConfigurationDocument(serializer: Serializer, input: DefaultButtonConfiguration) {
    val backgroundColorDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("BackgroundColor"))
    val borderRadiusDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("BorderRadius"))
    val buttonActionDescriptor = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("ButtonAction"))
    val linkDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Link"))
    val textDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Text"))
    val textColorDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TextColor"))
    val objectDescriptor = SdkObjectDescriptor.build {
        field(backgroundColorDescriptor)
        field(borderRadiusDescriptor)
        field(buttonActionDescriptor)
        field(linkDescriptor)
        field(textDescriptor)
        field(textColorDescriptor)
    }
    // Properties are written inside one object, in the order of the calls below.
    serializer.serializeStruct(objectDescriptor) {
        // Each let runs only when its property is non-null, so an absent value produces no key at
        // all; an input with only text = "Go" writes just a Text key.
        input.backgroundColor?.let { field(backgroundColorDescriptor, it) }
        input.borderRadius?.let { field(borderRadiusDescriptor, it) }
        // ButtonAction is written as its value string, which is the form the reader turns back
        // into an enum with fromValue.
        input.buttonAction?.let { field(buttonActionDescriptor, it.value) }
        input.link?.let { field(linkDescriptor, it) }
        input.text?.let { field(textDescriptor, it) }
        input.textColor?.let { field(textColorDescriptor, it) }
    }
}
