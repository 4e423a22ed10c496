/*
 * Writes a MessageConfiguration into a serializer as one JSON object with a key for each channel
 * message that is set. Each present property is written by its own document serializer function,
 * between a beginStruct and endStruct pair.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.MessageConfiguration
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun serializeMessageConfigurationDocument(serializer: Serializer, input: MessageConfiguration) {
    // The descriptors are rebuilt on every call. Each is a Struct kind, so its value is written as
    // a nested object under the given JSON name.
    val admMessageDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("ADMMessage"))
    val apnsMessageDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("APNSMessage"))
    val baiduMessageDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("BaiduMessage"))
    val customMessageDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("CustomMessage"))
    val defaultMessageDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("DefaultMessage"))
    val emailMessageDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("EmailMessage"))
    val gcmMessageDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("GCMMessage"))
    val inAppMessageDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("InAppMessage"))
    val smsMessageDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("SMSMessage"))
    // All nine fields are registered here, whether or not they are set. A property that is null
    // still writes no key.
    val structBuilder = SdkObjectDescriptor.build {
        field(admMessageDescriptor)
        field(apnsMessageDescriptor)
        field(baiduMessageDescriptor)
        field(customMessageDescriptor)
        field(defaultMessageDescriptor)
        field(emailMessageDescriptor)
        field(gcmMessageDescriptor)
        field(inAppMessageDescriptor)
        field(smsMessageDescriptor)
    }
    // beginStruct must come before any field write, because every field call below goes through
    // the returned struct.
    val struct = serializer.beginStruct(structBuilder)
    // The ?.also skips null properties, so their keys are left out rather than written as null.
    input.admMessage?.also { it ->
        struct.field(admMessageDescriptor, it, ::serializeMessageDocument)
    }
    input.apnsMessage?.also { it ->
        struct.field(apnsMessageDescriptor, it, ::serializeMessageDocument)
    }
    input.baiduMessage?.also { it ->
        struct.field(baiduMessageDescriptor, it, ::serializeMessageDocument)
    }
    // Custom, email, SMS and in-app messages use their own campaign serializers. The other five
    // all share serializeMessageDocument.
    input.customMessage?.also { it ->
        struct.field(customMessageDescriptor, it, ::serializeCampaignCustomMessageDocument)
    }
    input.defaultMessage?.also { it ->
        struct.field(defaultMessageDescriptor, it, ::serializeMessageDocument)
    }
    input.emailMessage?.also { it ->
        struct.field(emailMessageDescriptor, it, ::serializeCampaignEmailMessageDocument)
    }
    input.gcmMessage?.also { it ->
        struct.field(gcmMessageDescriptor, it, ::serializeMessageDocument)
    }
    input.smsMessage?.also { it ->
        struct.field(smsMessageDescriptor, it, ::serializeCampaignSmsMessageDocument)
    }
    input.inAppMessage?.also { it ->
        struct.field(inAppMessageDescriptor, it, ::serializeCampaignInAppMessageDocument)
    }
    // endStruct closes the object opened by beginStruct. It must run after the last field call.
    struct.endStruct()
}
