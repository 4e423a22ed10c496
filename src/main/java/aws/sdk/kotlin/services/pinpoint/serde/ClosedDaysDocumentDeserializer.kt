/*
 * Reads a JSON object into ClosedDays, with five optional arrays keyed CUSTOM, EMAIL, PUSH, SMS
 * and VOICE. Each array holds ClosedDaysRule objects, and each rule is read by
 * deserializeClosedDaysRuleDocument on the shared deserializer. Keys may come in any order because
 * each is matched by descriptor index, not by position. The writer for this shape is
 * serializeClosedDaysDocument, so a new array key needs a matching descriptor and branch there
 * too.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.ClosedDays
import aws.sdk.kotlin.services.pinpoint.model.ClosedDaysRule
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeClosedDaysDocument(deserializer: Deserializer): ClosedDays {
    val builder = ClosedDays.Builder()
    // Each descriptor must also be added to OBJ_DESCRIPTOR, or its key can never be matched and
    // its value is skipped as unknown.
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
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                customDescriptor.index -> {
                    // Each branch builds its own new list, so a repeated key replaces what the
                    // builder held before.
                    val col0 = mutableListOf<ClosedDaysRule>()
                    deserializer.deserializeList(customDescriptor) {
                        while (hasNextElement()) {
                            // A null rule is consumed with deserializeNull so the reader moves
                            // past it, then left out: [r1, null] gives one rule.
                            val el0 = if (nextHasValue()) deserializeClosedDaysRuleDocument(deserializer) else { deserializeNull(); continue }
                            col0.add(el0)
                        }
                    }
                    // An empty array still sets an empty list here, which differs from a key that
                    // is absent and leaves the field unset.
                    builder.custom = col0
                }
                emailDescriptor.index -> {
                    val col1 = mutableListOf<ClosedDaysRule>()
                    deserializer.deserializeList(emailDescriptor) {
                        while (hasNextElement()) {
                            val el0 = if (nextHasValue()) deserializeClosedDaysRuleDocument(deserializer) else { deserializeNull(); continue }
                            col1.add(el0)
                        }
                    }
                    builder.email = col1
                }
                pushDescriptor.index -> {
                    val col2 = mutableListOf<ClosedDaysRule>()
                    deserializer.deserializeList(pushDescriptor) {
                        while (hasNextElement()) {
                            val el0 = if (nextHasValue()) deserializeClosedDaysRuleDocument(deserializer) else { deserializeNull(); continue }
                            col2.add(el0)
                        }
                    }
                    builder.push = col2
                }
                smsDescriptor.index -> {
                    val col3 = mutableListOf<ClosedDaysRule>()
                    deserializer.deserializeList(smsDescriptor) {
                        while (hasNextElement()) {
                            val el0 = if (nextHasValue()) deserializeClosedDaysRuleDocument(deserializer) else { deserializeNull(); continue }
                            col3.add(el0)
                        }
                    }
                    builder.sms = col3
                }
                // This branch works the same way as the other four, and only its descriptor and
                // builder property differ.
                voiceDescriptor.index -> {
                    val col4 = mutableListOf<ClosedDaysRule>()
                    deserializer.deserializeList(voiceDescriptor) {
                        while (hasNextElement()) {
                            val el0 = if (nextHasValue()) deserializeClosedDaysRuleDocument(deserializer) else { deserializeNull(); continue }
                            col4.add(el0)
                        }
                    }
                    builder.voice = col4
                }
                // The loop ends only when the object closes, and any key other than the five is
                // skipped.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // correctErrors runs even when the object was {}, and in that case all five lists stay unset
    // on the builder.
    builder.correctErrors()
    return builder.build()
}
