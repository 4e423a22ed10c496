/*
 * Reads a MessageConfiguration object from JSON, whose nine keys each hold a per-channel message
 * object. The struct loop finds which known key comes next and hands its value to that type's own
 * document deserializer, all reading from the same deserializer. The builder then goes through
 * correctErrors and is built.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.MessageConfiguration
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeMessageConfigurationDocument(deserializer: Deserializer): MessageConfiguration {
    val builder = MessageConfiguration.Builder()
    val admMessageDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("ADMMessage"))
    val apnsMessageDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("APNSMessage"))
    val baiduMessageDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("BaiduMessage"))
    val customMessageDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("CustomMessage"))
    val defaultMessageDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("DefaultMessage"))
    val emailMessageDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("EmailMessage"))
    val gcmMessageDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("GCMMessage"))
    val inAppMessageDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("InAppMessage"))
    val smsMessageDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("SMSMessage"))
    // Registration order sets each descriptor's index, which the branches below compare against
    // findNextFieldIndex. A key must be registered here for its branch to be reached.
    val objDescriptor = SdkObjectDescriptor.build {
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

    deserializer.deserializeStruct(objDescriptor).apply {
        loop@while (true) {
            // ADMMessage, APNSMessage, BaiduMessage, DefaultMessage and GCMMessage share one
            // deserializer. The custom, email, in-app and SMS keys each use their own campaign
            // readers, and the email one is called in extension form.
            when (findNextFieldIndex()) {
                // Nested readers take the outer deserializer and consume the value at the current
                // key before the loop asks for the next one. A repeated key overwrites the earlier
                // value.
                admMessageDescriptor.index -> builder.admMessage = deserializeMessageDocument(deserializer)
                apnsMessageDescriptor.index -> builder.apnsMessage = deserializeMessageDocument(deserializer)
                baiduMessageDescriptor.index -> builder.baiduMessage = deserializeMessageDocument(deserializer)
                customMessageDescriptor.index -> builder.customMessage = deserializeCampaignCustomMessageDocument(deserializer)
                defaultMessageDescriptor.index -> builder.defaultMessage = deserializeMessageDocument(deserializer)
                emailMessageDescriptor.index -> builder.emailMessage = deserializer.deserializeCampaignEmailMessageDocument()
                gcmMessageDescriptor.index -> builder.gcmMessage = deserializeMessageDocument(deserializer)
                inAppMessageDescriptor.index -> builder.inAppMessage = deserializeCampaignInAppMessageDocument(deserializer)
                smsMessageDescriptor.index -> builder.smsMessage = deserializeCampaignSmsMessageDocument(deserializer)
                // Unknown keys are skipped and absent ones stay unset, so {} yields a
                // configuration with no channel messages.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
