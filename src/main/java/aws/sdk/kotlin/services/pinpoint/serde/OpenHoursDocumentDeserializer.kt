/*
 * Reads a JSON object whose members CUSTOM, EMAIL, PUSH, SMS and VOICE each hold a map from
 * day-of-week names to lists of OpenHoursRule objects, and stores each map in the matching
 * OpenHours.Builder property. For every recognised member the same three-level walk runs:
 * deserializeMap over the day entries, deserializeList over that day's rules, and
 * deserializeOpenHoursRuleDocument for each rule, all reading from the one shared deserializer in
 * stream order. Null day values and null rule elements are consumed and dropped rather than
 * stored. Once the struct loop ends, correctErrors runs before build.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.DayOfWeek
import aws.sdk.kotlin.services.pinpoint.model.OpenHours
import aws.sdk.kotlin.services.pinpoint.model.OpenHoursRule
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeOpenHoursDocument(deserializer: Deserializer): OpenHours {
    val builder = OpenHours.Builder()
    // Map descriptors carry the JSON member names; each is followed by an unnamed list descriptor
    // that describes only the per-day rule array nested inside that map.
    val SdkFieldDescriptor0 = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("CUSTOM"))
    val SdkFieldDescriptor1 = SdkFieldDescriptor(SerialKind.List)
    val SdkFieldDescriptor2 = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("EMAIL"))
    val SdkFieldDescriptor3 = SdkFieldDescriptor(SerialKind.List)
    val SdkFieldDescriptor4 = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("PUSH"))
    val SdkFieldDescriptor5 = SdkFieldDescriptor(SerialKind.List)
    val SdkFieldDescriptor6 = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("SMS"))
    val SdkFieldDescriptor7 = SdkFieldDescriptor(SerialKind.List)
    val SdkFieldDescriptor8 = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("VOICE"))
    val SdkFieldDescriptor9 = SdkFieldDescriptor(SerialKind.List)
    // Only the five map descriptors are registered, since the list descriptors never appear as
    // top-level members and are passed directly to deserializeList instead.
    val SdkObjectDescriptor10 = SdkObjectDescriptor.build {
        field(SdkFieldDescriptor0)
        field(SdkFieldDescriptor2)
        field(SdkFieldDescriptor4)
        field(SdkFieldDescriptor6)
        field(SdkFieldDescriptor8)
    }
    deserializer.deserializeStruct(SdkObjectDescriptor10) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                SdkFieldDescriptor0.index -> {
                    // The map is whatever the lambda yields, so an empty JSON object still gives a
                    // non-null empty map, while an absent CUSTOM member leaves builder.custom
                    // unset.
                    builder.custom = deserializer.deserializeMap(SdkFieldDescriptor0) {
                        val col11 = mutableMapOf<DayOfWeek, List<OpenHoursRule>>()
                        while (hasNextEntry()) {
                            // The raw key string becomes a DayOfWeek here; because col11 is keyed
                            // by that value, a day that appears twice keeps only its last list.
                            val key12 = DayOfWeek.fromValue(key())
                            // nextHasValue chooses between reading a list and consuming an
                            // explicit null, so for example a MONDAY value of null yields no
                            // MONDAY entry at all.
                            val col11Item = if (nextHasValue()) {
                        deserializer.deserializeList(SdkFieldDescriptor1) {
                            val col13 = mutableListOf<OpenHoursRule>()
                            while (hasNextElement()) {
                                // Each rule object is parsed by deserializeOpenHoursRuleDocument
                                // from the same deserializer, so it must consume exactly its own
                                // object before the next element is checked.
                                val el__14 = if (nextHasValue()) { deserializeOpenHoursRuleDocument(deserializer) } else {
                        // The null token is read off the stream so that hasNextElement moves on to
                        // the following element.
                        deserializeNull()
                        null
                        }
                                // Null elements are left out, so an array of rule, null, rule
                                // gives a two-item list.
                                if (el__14 != null) { col13.add(el__14) }
                            }
                            col13
                        }
                        } else {
                        deserializeNull()
                        null
                        }
                            // Only non-null day lists are stored, so a null day value leaves no
                            // key rather than a key mapped to null.
                            if (col11Item != null) { col11[key12] = col11Item }
                        }
                        col11
                    }
                }
                // EMAIL, PUSH, SMS and VOICE repeat the CUSTOM branch step for step, differing
                // only in the descriptor pair and the target builder property, so a change to one
                // branch has to be mirrored in the other four to keep them consistent.
                SdkFieldDescriptor2.index -> {
                    builder.email = deserializer.deserializeMap(SdkFieldDescriptor2) {
                        val col16 = mutableMapOf<DayOfWeek, List<OpenHoursRule>>()
                        while (hasNextEntry()) {
                            val key17 = DayOfWeek.fromValue(key())
                            val col16Item = if (nextHasValue()) {
                        deserializer.deserializeList(SdkFieldDescriptor3) {
                            val col18 = mutableListOf<OpenHoursRule>()
                            while (hasNextElement()) {
                                val el__19 = if (nextHasValue()) { deserializeOpenHoursRuleDocument(deserializer) } else {
                        deserializeNull()
                        null
                        }
                                if (el__19 != null) { col18.add(el__19) }
                            }
                            col18
                        }
                        } else {
                        deserializeNull()
                        null
                        }
                            if (col16Item != null) { col16[key17] = col16Item }
                        }
                        col16
                    }
                }
                SdkFieldDescriptor4.index -> {
                    builder.push = deserializer.deserializeMap(SdkFieldDescriptor4) {
                        val col21 = mutableMapOf<DayOfWeek, List<OpenHoursRule>>()
                        while (hasNextEntry()) {
                            val key22 = DayOfWeek.fromValue(key())
                            val col21Item = if (nextHasValue()) {
                        deserializer.deserializeList(SdkFieldDescriptor5) {
                            val col23 = mutableListOf<OpenHoursRule>()
                            while (hasNextElement()) {
                                val el__24 = if (nextHasValue()) { deserializeOpenHoursRuleDocument(deserializer) } else {
                        deserializeNull()
                        null
                        }
                                if (el__24 != null) { col23.add(el__24) }
                            }
                            col23
                        }
                        } else {
                        deserializeNull()
                        null
                        }
                            if (col21Item != null) { col21[key22] = col21Item }
                        }
                        col21
                    }
                }
                SdkFieldDescriptor6.index -> {
                    builder.sms = deserializer.deserializeMap(SdkFieldDescriptor6) {
                        val col26 = mutableMapOf<DayOfWeek, List<OpenHoursRule>>()
                        while (hasNextEntry()) {
                            val key27 = DayOfWeek.fromValue(key())
                            val col26Item = if (nextHasValue()) {
                        deserializer.deserializeList(SdkFieldDescriptor7) {
                            val col28 = mutableListOf<OpenHoursRule>()
                            while (hasNextElement()) {
                                val el__29 = if (nextHasValue()) { deserializeOpenHoursRuleDocument(deserializer) } else {
                        deserializeNull()
                        null
                        }
                                if (el__29 != null) { col28.add(el__29) }
                            }
                            col28
                        }
                        } else {
                        deserializeNull()
                        null
                        }
                            if (col26Item != null) { col26[key27] = col26Item }
                        }
                        col26
                    }
                }
                // VOICE uses SdkFieldDescriptor8 for the map and SdkFieldDescriptor9 for its day
                // lists, the last pair declared above.
                SdkFieldDescriptor8.index -> {
                    builder.voice = deserializer.deserializeMap(SdkFieldDescriptor8) {
                        val col31 = mutableMapOf<DayOfWeek, List<OpenHoursRule>>()
                        while (hasNextEntry()) {
                            val key32 = DayOfWeek.fromValue(key())
                            val col31Item = if (nextHasValue()) {
                        deserializer.deserializeList(SdkFieldDescriptor9) {
                            val col33 = mutableListOf<OpenHoursRule>()
                            while (hasNextElement()) {
                                val el__34 = if (nextHasValue()) { deserializeOpenHoursRuleDocument(deserializer) } else {
                        deserializeNull()
                        null
                        }
                                if (el__34 != null) { col33.add(el__34) }
                            }
                            col33
                        }
                        } else {
                        deserializeNull()
                        null
                        }
                            if (col31Item != null) { col31[key32] = col31Item }
                        }
                        col31
                    }
                }
                // A null index ends the object; any other unregistered member, such as an unknown
                // channel name, is skipped whole by skipValue.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Called only after every channel map present in the input has been assigned, then build
    // produces the OpenHours.
    builder.correctErrors()
    return builder.build()
}
