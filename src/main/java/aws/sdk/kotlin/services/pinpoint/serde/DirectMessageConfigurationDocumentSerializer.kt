/*
 * Writes a DirectMessageConfiguration as a JSON object with nine optional per-channel message
 * members, each under its own JSON key. The function first builds field descriptors, then gathers
 * them into an object descriptor. It then opens a struct on the serializer and passes each member
 * that is present to that member's own serializer function.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * The descriptors are locals, so they are built again on every call and are not shared between
 * calls.
 */
fun serializeDirectMessageConfigurationDocument(
    serializer: aws.smithy.kotlin.runtime.serde.Serializer,
    input: aws.sdk.kotlin.services.pinpoint.model.DirectMessageConfiguration,
) {
    // Each descriptor pairs a JSON key with SerialKind.Struct, because every member is itself an
    // object written by a nested serializer.
    val ADMMESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("ADMMessage"))
    val APNSMESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("APNSMessage"))
    val BAIDUMESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("BaiduMessage"))
    val DEFAULTMESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("DefaultMessage"))
    val DEFAULTPUSHNOTIFICATIONMESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("DefaultPushNotificationMessage"))
    val EMAILMESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("EmailMessage"))
    val GCMMESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("GCMMessage"))
    val SMSMESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("SMSMessage"))
    val VOICEMESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("VoiceMessage"))
    // The object descriptor lists the same descriptor instances that the field calls below pass
    // in.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ADMMESSAGE_DESCRIPTOR)
        field(APNSMESSAGE_DESCRIPTOR)
        field(BAIDUMESSAGE_DESCRIPTOR)
        field(DEFAULTMESSAGE_DESCRIPTOR)
        field(DEFAULTPUSHNOTIFICATIONMESSAGE_DESCRIPTOR)
        field(EMAILMESSAGE_DESCRIPTOR)
        field(GCMMESSAGE_DESCRIPTOR)
        field(SMSMESSAGE_DESCRIPTOR)
        field(VOICEMESSAGE_DESCRIPTOR)
    }
    // serializeStruct opens the object, runs the block and closes it; members are written in the
    // order of these calls.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // The null check skips absent members: an input with only smsMessage set yields just the
        // "SMSMessage" key, and an all-null input yields an empty object.
        input.admMessage?.let { field(ADMMESSAGE_DESCRIPTOR, it, ::serializeAdmMessageDocument) }
        input.apnsMessage?.let { field(APNSMESSAGE_DESCRIPTOR, it, ::serializeApnsMessageDocument) }
        input.baiduMessage?.let { field(BAIDUMESSAGE_DESCRIPTOR, it, ::serializeBaiduMessageDocument) }
        input.defaultMessage?.let { field(DEFAULTMESSAGE_DESCRIPTOR, it, ::serializeDefaultMessageDocument) }
        input.defaultPushNotificationMessage?.let { field(DEFAULTPUSHNOTIFICATIONMESSAGE_DESCRIPTOR, it, ::serializeDefaultPushNotificationMessageDocument) }
        input.emailMessage?.let { field(EMAILMESSAGE_DESCRIPTOR, it, ::serializeEmailMessageDocument) }
        input.gcmMessage?.let { field(GCMMESSAGE_DESCRIPTOR, it, ::serializeGcmMessageDocument) }
        input.smsMessage?.let { field(SMSMESSAGE_DESCRIPTOR, it, ::serializeSmsMessageDocument) }
        input.voiceMessage?.let { field(VOICEMESSAGE_DESCRIPTOR, it, ::serializeVoiceMessageDocument) }
    }
}
