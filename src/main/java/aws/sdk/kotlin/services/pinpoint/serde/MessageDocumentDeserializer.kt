/*
 * Reads one JSON object into a Message, using the same twelve keys and value kinds as
 * serializeMessageDocument, so the two must change together. Each JSON key gets a descriptor, and
 * the descriptors are gathered into an object descriptor that is handed to deserializeStruct. Its
 * loop asks for the next recognised field and sends each one to the matching typed read, which
 * stores the value in a Message.Builder. correctErrors and build then turn the builder into the
 * result.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.Action
import aws.sdk.kotlin.services.pinpoint.model.Message
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Fields may arrive in any order. A key that appears twice is assigned twice, so the later value
 * wins, and a key never seen leaves its builder property unassigned.
 */
fun deserializeMessageDocument(deserializer: Deserializer): Message {
    val builder = Message.Builder()
    // Each descriptor pairs a JSON key with the kind of value expected. Action is declared as an
    // Enum kind, yet below it is read as a string and converted.
    val ACTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("Action"))
    val BODY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Body"))
    val IMAGEICONURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ImageIconUrl"))
    val IMAGESMALLICONURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ImageSmallIconUrl"))
    val IMAGEURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ImageUrl"))
    val JSONBODY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("JsonBody"))
    val MEDIAURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("MediaUrl"))
    val RAWCONTENT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RawContent"))
    val SILENTPUSH_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("SilentPush"))
    val TIMETOLIVE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("TimeToLive"))
    val TITLE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Title"))
    val URL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Url"))
    // Registering the descriptors here gives them the indices that the when below compares with
    // findNextFieldIndex.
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

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while(true) {
            // findNextFieldIndex yields the index of the next known key, or null at the end of the
            // object. For {"Title":"Hi","Extra":1}, Title fills builder.title, Extra matches no
            // descriptor and falls to skipValue, and then null breaks the loop.
            when (findNextFieldIndex()) {
                ACTION_DESCRIPTOR.index -> builder.action = Action.fromValue(deserializeString())
                BODY_DESCRIPTOR.index -> builder.body = deserializeString()
                IMAGEICONURL_DESCRIPTOR.index -> builder.imageIconUrl = deserializeString()
                IMAGESMALLICONURL_DESCRIPTOR.index -> builder.imageSmallIconUrl = deserializeString()
                IMAGEURL_DESCRIPTOR.index -> builder.imageUrl = deserializeString()
                JSONBODY_DESCRIPTOR.index -> builder.jsonBody = deserializeString()
                MEDIAURL_DESCRIPTOR.index -> builder.mediaUrl = deserializeString()
                RAWCONTENT_DESCRIPTOR.index -> builder.rawContent = deserializeString()
                SILENTPUSH_DESCRIPTOR.index -> builder.silentPush = deserializeBoolean()
                // TimeToLive is read as an Int and SilentPush as a Boolean; every other key is
                // read as a string.
                TIMETOLIVE_DESCRIPTOR.index -> builder.timeToLive = deserializeInt()
                TITLE_DESCRIPTOR.index -> builder.title = deserializeString()
                URL_DESCRIPTOR.index -> builder.url = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    
    return builder.correctErrors().build()
}
