/*
 * Writes a ClosedDays as a JSON object with up to five arrays of ClosedDaysRule. Each list that
 * isn't null becomes a list field, and each rule in it is written by
 * serializeClosedDaysRuleDocument. deserializeClosedDaysDocument reads the same field names back.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.ClosedDays
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

fun serializeClosedDaysDocument(serializer: Serializer, input: ClosedDays) {
    // These names must match the reader's descriptors exactly for a round trip to restore every
    // list.
    val customDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("CUSTOM"))
    val emailDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("EMAIL"))
    val pushDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("PUSH"))
    val smsDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("SMS"))
    val voiceDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("VOICE"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(customDescriptor)
        field(emailDescriptor)
        field(pushDescriptor)
        field(smsDescriptor)
        field(voiceDescriptor)
    }
    // Fields are written in the order email, sms, push, voice, custom rather than the descriptor
    // order, which is fine because the reader matches keys by name.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null list leaves out its key entirely, while an empty list still opens the field and
        // writes no elements, so null and empty stay distinct once read back.
        input.email?.let { it0 ->
            listField(emailDescriptor) {
                it0.forEach { it1 ->
                    serializeSdkSerializable(asSdkSerializable(it1, ::serializeClosedDaysRuleDocument))
                }
            }
        }
        input.sms?.let { it0 ->
            listField(smsDescriptor) {
                it0.forEach { it1 ->
                    serializeSdkSerializable(asSdkSerializable(it1, ::serializeClosedDaysRuleDocument))
                }
            }
        }
        input.push?.let { it0 ->
            listField(pushDescriptor) {
                it0.forEach { it1 ->
                    serializeSdkSerializable(asSdkSerializable(it1, ::serializeClosedDaysRuleDocument))
                }
            }
        }
        input.voice?.let { it0 ->
            listField(voiceDescriptor) {
                it0.forEach { it1 ->
                    serializeSdkSerializable(asSdkSerializable(it1, ::serializeClosedDaysRuleDocument))
                }
            }
        }
        input.custom?.let { it0 ->
            listField(customDescriptor) {
                it0.forEach { it1 ->
                    serializeSdkSerializable(asSdkSerializable(it1, ::serializeClosedDaysRuleDocument))
                }
            }
        }
    }
}
