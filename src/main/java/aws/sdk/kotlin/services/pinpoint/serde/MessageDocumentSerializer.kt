/*
 * Writes a Message as one JSON object, the inverse of deserializeMessageDocument. It builds the
 * same key descriptors, opens a struct with serializeStruct and emits one field for each property
 * that is not null.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.Message
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Properties that are null are left out rather than written as JSON null, so a Message with
 * nothing set produces a struct with no fields. Keys are emitted in the order of the statements
 * below.
 */
fun serializeMessageDocument(serializer: Serializer, input: Message) {
    val ACTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum,JsonSerialName("Action"))
    val BODY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String,JsonSerialName("Body"))
    val IMAGEICONURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String,JsonSerialName("ImageIconUrl"))
    val IMAGESMALLICONURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String,JsonSerialName("ImageSmallIconUrl"))
    val IMAGEURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String,JsonSerialName("ImageUrl"))
    val JSONBODY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String,JsonSerialName("JsonBody"))
    val MEDIAURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String,JsonSerialName("MediaUrl"))
    val RAWCONTENT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String,JsonSerialName("RawContent"))
    val SILENTPUSH_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean,JsonSerialName("SilentPush"))
    val TIMETOLIVE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer,JsonSerialName("TimeToLive"))
    val TITLE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String,JsonSerialName("Title"))
    val URL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String,JsonSerialName("Url"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ACTION_DESCRIPTOR)
        field(BODY_DESCRIPTOR)
        field(IMAGEICONURL_DESCRIPTOR)
        field(IMAGESMALLICONURL_DESCRIPTOR)
        field(IMAGEURL_DESCRIPTOR)
        field(JSONBODY_DESCRIPTOR)
        field(MEDIAURL_DESCRIPTOR)
        field(RAWCONTENT_DESCRIPTOR)
        field(SILENTPUSH_DESCRIPTOR)
        field(TIMETOLIVE_DESCRIPTOR)
        field(TITLE_DESCRIPTOR)
        field(URL_DESCRIPTOR)
    }
    // The lambda runs while the struct is open, and each field call inside it adds one key/value
    // pair to that struct.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Action is written through its value property, the string that Action.fromValue turns
        // back into an Action when the message is read.
        input.action?.let { field(ACTION_DESCRIPTOR, it.value) }
        input.body?.let { field(BODY_DESCRIPTOR, it) }
        input.imageIconUrl?.let { field(IMAGEICONURL_DESCRIPTOR, it) }
        input.imageSmallIconUrl?.let { field(IMAGESMALLICONURL_DESCRIPTOR, it) }
        input.imageUrl?.let { field(IMAGEURL_DESCRIPTOR, it) }
        input.jsonBody?.let { field(JSONBODY_DESCRIPTOR, it) }
        input.mediaUrl?.let { field(MEDIAURL_DESCRIPTOR, it) }
        input.rawContent?.let { field(RAWCONTENT_DESCRIPTOR, it) }
        // SilentPush and TimeToLive go out as a Boolean and an integer, matching the kinds
        // declared for them above.
        input.silentPush?.let { field(SILENTPUSH_DESCRIPTOR, it) }
        input.timeToLive?.let { field(TIMETOLIVE_DESCRIPTOR, it) }
        input.title?.let { field(TITLE_DESCRIPTOR, it) }
        input.url?.let { field(URL_DESCRIPTOR, it) }
    }
}
