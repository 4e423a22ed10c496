/*
 * Writes an ApnsPushNotificationTemplate as a JSON object, using the keys named by the field
 * descriptors below; those descriptors are gathered into one object descriptor that is passed to
 * serializeStruct. Only non-null properties are written, so a template with just action and body
 * set yields an object holding only the Action and Body keys.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.ApnsPushNotificationTemplate
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun serializeApnsPushNotificationTemplateDocument(serializer: Serializer, input: ApnsPushNotificationTemplate) = serializer.serializeStruct(ApnsPushNotificationTemplateDocumentSerializer) {
    // Action is an enum, so its value string is written rather than the enum object, which matches
    // the Enum serial kind of its descriptor.
    input.action?.also { field(Action, it.value) }
    input.body?.also { field(Body, it) }
    input.mediaUrl?.also { field(MediaUrl, it) }
    input.rawContent?.also { field(RawContent, it) }
    input.sound?.also { field(Sound, it) }
    input.title?.also { field(Title, it) }
    input.url?.also { field(Url, it) }
}

private val Action = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("Action"))
private val Body = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Body"))
private val MediaUrl = SdkFieldDescriptor(SerialKind.String, JsonSerialName("MediaUrl"))
private val RawContent = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RawContent"))
private val Sound = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Sound"))
private val Title = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Title"))
private val Url = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Url"))

private val ApnsPushNotificationTemplateDocumentSerializer: SdkObjectDescriptor = SdkObjectDescriptor.build {
    field(Action)
    field(Body)
    field(MediaUrl)
    field(RawContent)
    field(Sound)
    field(Title)
    field(Url)
}
