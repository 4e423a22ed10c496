/*
 * Writes an OpenHours value as a JSON object with up to five channel keys (EMAIL, SMS, PUSH,
 * VOICE, CUSTOM). Each key holds a map from a key's value string to a list of rules. The field
 * descriptors are built fresh on every call and registered in an object descriptor, which
 * serializeStruct then uses. Each mapField and listEntry call refers to one of those registered
 * descriptors. Every rule is passed to serializeOpenHoursRuleDocument, so the JSON shape of a
 * single rule is defined there.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.OpenHours
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

fun serializeOpenHoursDocument(serializer: Serializer, input: OpenHours) {
    val customMapDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("CUSTOM"))
    // List descriptors carry no name of their own; they only mark each map value as a list, and
    // the entry's name comes from key.value at write time.
    val customListDescriptor = SdkFieldDescriptor(SerialKind.List)
    val emailMapDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("EMAIL"))
    val emailListDescriptor = SdkFieldDescriptor(SerialKind.List)
    val pushMapDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("PUSH"))
    val pushListDescriptor = SdkFieldDescriptor(SerialKind.List)
    val smsMapDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("SMS"))
    val smsListDescriptor = SdkFieldDescriptor(SerialKind.List)
    val voiceMapDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("VOICE"))
    val voiceListDescriptor = SdkFieldDescriptor(SerialKind.List)
    // Registration order here is CUSTOM, EMAIL, PUSH, SMS, VOICE, but the blocks below write
    // EMAIL, SMS, PUSH, VOICE, CUSTOM.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(customMapDescriptor)
        field(emailMapDescriptor)
        field(pushMapDescriptor)
        field(smsMapDescriptor)
        field(voiceMapDescriptor)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null channel writes no key at all; an empty, non-null map still writes the key, just
        // with no entries.
        if (input.email != null) {
            mapField(emailMapDescriptor) {
                val emailMap = input.email
                for ((key, value) in emailMap) {
                    // The key's value string becomes the entry name, so a key with value "K"
                    // holding two rules yields "K" mapped to a two-element list, and an empty rule
                    // list yields an empty list.
                    listEntry(key.value, emailListDescriptor) {
                        for (item in value) {
                            // Each rule is nested as its own object by wrapping it with the rule
                            // serializer.
                            serializeSdkSerializable(item.asSdkSerializable(::serializeOpenHoursRuleDocument))
                        }
                    }
                }
            }
        }
        if (input.sms != null) {
            mapField(smsMapDescriptor) {
                val smsMap = input.sms
                for ((key, value) in smsMap) {
                    listEntry(key.value, smsListDescriptor) {
                        for (item in value) {
                            serializeSdkSerializable(item.asSdkSerializable(::serializeOpenHoursRuleDocument))
                        }
                    }
                }
            }
        }
        if (input.push != null) {
            mapField(pushMapDescriptor) {
                val pushMap = input.push
                for ((key, value) in pushMap) {
                    listEntry(key.value, pushListDescriptor) {
                        for (item in value) {
                            serializeSdkSerializable(item.asSdkSerializable(::serializeOpenHoursRuleDocument))
                        }
                    }
                }
            }
        }
        if (input.voice != null) {
            mapField(voiceMapDescriptor) {
                val voiceMap = input.voice
                for ((key, value) in voiceMap) {
                    listEntry(key.value, voiceListDescriptor) {
                        for (item in value) {
                            serializeSdkSerializable(item.asSdkSerializable(::serializeOpenHoursRuleDocument))
                        }
                    }
                }
            }
        }
        // CUSTOM follows the same null check and nesting as the other channels and is written
        // last.
        if (input.custom != null) {
            mapField(customMapDescriptor) {
                val customMap = input.custom
                for ((key, value) in customMap) {
                    listEntry(key.value, customListDescriptor) {
                        for (item in value) {
                            serializeSdkSerializable(item.asSdkSerializable(::serializeOpenHoursRuleDocument))
                        }
                    }
                }
            }
        }
    }
}
