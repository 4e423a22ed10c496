/*
 * Reads one JSON object into a JourneyResponse. A field descriptor is built for each known key,
 * and all of them are registered in one object descriptor. A loop then walks the object's keys and
 * sends each value to the matching builder property. Scalars are read directly, nested structures
 * go to their own deserialize*Document functions, and the Activities, TimezoneEstimationMethods
 * and tags collections are read element by element with null entries dropped. When no further
 * field index is found, correctErrors runs and the builder produces the result.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.Activity
import aws.sdk.kotlin.services.pinpoint.model.JourneyResponse
import aws.sdk.kotlin.services.pinpoint.model.State
import aws.sdk.kotlin.services.pinpoint.model.TimezoneEstimationMethodsElement
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * The deserializer must be positioned at the start of the JourneyResponse object; any property
 * whose key is absent from the document is never assigned here.
 */
internal fun deserializeJourneyResponseDocument(deserializer: Deserializer): JourneyResponse {
    val builder = JourneyResponse.Builder()
    // Each descriptor pairs a SerialKind with the exact JSON key, and matching is by that literal
    // name, so "tags" below matches only a lowercase key while every other key is capitalized.
    val activitiesDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Activities"))
    val applicationIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ApplicationId"))
    val closedDaysDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("ClosedDays"))
    val creationDateDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CreationDate"))
    val idDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Id"))
    val journeyChannelSettingsDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("JourneyChannelSettings"))
    val lastModifiedDateDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("LastModifiedDate"))
    val limitsDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Limits"))
    val localTimeDescriptor = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("LocalTime"))
    val nameDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val openHoursDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("OpenHours"))
    val quietTimeDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("QuietTime"))
    val refreshFrequencyDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RefreshFrequency"))
    val refreshOnSegmentUpdateDescriptor = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("RefreshOnSegmentUpdate"))
    val scheduleDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Schedule"))
    val sendingScheduleDescriptor = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("SendingSchedule"))
    val startActivityDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("StartActivity"))
    val startConditionDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("StartCondition"))
    val stateDescriptor = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("State"))
    val timezoneEstimationMethodsDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("TimezoneEstimationMethods"))
    val waitForQuietTimeDescriptor = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("WaitForQuietTime"))
    val tagsDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    // All twenty-two descriptors are registered here so the struct reader can turn a key into an
    // index; the when below compares that index against the same descriptors' index values.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(activitiesDescriptor)
        field(applicationIdDescriptor)
        field(closedDaysDescriptor)
        field(creationDateDescriptor)
        field(idDescriptor)
        field(journeyChannelSettingsDescriptor)
        field(lastModifiedDateDescriptor)
        field(limitsDescriptor)
        field(localTimeDescriptor)
        field(nameDescriptor)
        field(openHoursDescriptor)
        field(quietTimeDescriptor)
        field(refreshFrequencyDescriptor)
        field(refreshOnSegmentUpdateDescriptor)
        field(scheduleDescriptor)
        field(sendingScheduleDescriptor)
        field(startActivityDescriptor)
        field(startConditionDescriptor)
        field(stateDescriptor)
        field(timezoneEstimationMethodsDescriptor)
        field(waitForQuietTimeDescriptor)
        field(tagsDescriptor)
    }
    return deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while(true) {
            // findNextFieldIndex yields the index of the next recognised key, or null once no
            // fields remain; a key matching no descriptor falls to the else branch and its value
            // is skipped. If a key appears twice, the later value overwrites the earlier one on
            // the builder.
            when (findNextFieldIndex()) {
                // Activities is a map from string keys to nested Activity objects, and each value
                // is parsed by deserializeActivityDocument using the same deserializer.
                activitiesDescriptor.index -> builder.activities = deserializer.deserializeMap(activitiesDescriptor) {
                    val col0 = mutableMapOf<kotlin.String, Activity>()
                    while (hasNextEntry()) {
                        val key1 = key()
                        // A JSON null value must still be consumed with deserializeNull so the
                        // reader moves on to the next entry; that entry is then left out, so {"a":
                        // null, "b": {...}} yields a map holding only "b".
                        val value1 = if (nextHasValue()) {
                            deserializeActivityDocument(deserializer)
                        } else {
                            deserializeNull()
                            null
                        }
                        if (value1 != null) { col0[key1] = value1 }
                    }
                    col0
                }
                applicationIdDescriptor.index -> builder.applicationId = deserializeString()
                closedDaysDescriptor.index -> builder.closedDays = deserializeClosedDaysDocument(deserializer)
                creationDateDescriptor.index -> builder.creationDate = deserializeString()
                idDescriptor.index -> builder.id = deserializeString()
                journeyChannelSettingsDescriptor.index -> builder.journeyChannelSettings = deserializeJourneyChannelSettingsDocument(deserializer)
                lastModifiedDateDescriptor.index -> builder.lastModifiedDate = deserializeString()
                limitsDescriptor.index -> builder.limits = deserializeJourneyLimitsDocument(deserializer)
                localTimeDescriptor.index -> builder.localTime = deserializeBoolean()
                nameDescriptor.index -> builder.name = deserializeString()
                openHoursDescriptor.index -> builder.openHours = deserializeOpenHoursDocument(deserializer)
                quietTimeDescriptor.index -> builder.quietTime = deserializeQuietTimeDocument(deserializer)
                refreshFrequencyDescriptor.index -> builder.refreshFrequency = deserializeString()
                refreshOnSegmentUpdateDescriptor.index -> builder.refreshOnSegmentUpdate = deserializeBoolean()
                scheduleDescriptor.index -> builder.schedule = deserializeJourneyScheduleDocument(deserializer)
                sendingScheduleDescriptor.index -> builder.sendingSchedule = deserializeBoolean()
                startActivityDescriptor.index -> builder.startActivity = deserializeString()
                startConditionDescriptor.index -> builder.startCondition = deserializeStartConditionDocument(deserializer)
                // State arrives as a string and is converted with State.fromValue; a null string
                // leaves state null without calling fromValue.
                stateDescriptor.index -> builder.state = deserializeString()?.let { State.fromValue(it) }
                timezoneEstimationMethodsDescriptor.index -> builder.timezoneEstimationMethods = deserializer.deserializeList(timezoneEstimationMethodsDescriptor) {
                    val col1 = mutableListOf<TimezoneEstimationMethodsElement>()
                    while (hasNextElement()) {
                        // Null elements are consumed and skipped, so a three-element array
                        // containing one null produces a two-element list; each non-null string is
                        // converted with TimezoneEstimationMethodsElement.fromValue.
                        val el0 = if (nextHasValue()) {
                            deserializeString()
                        } else {
                            deserializeNull()
                            null
                        }
                        if (el0 != null) { col1.add(TimezoneEstimationMethodsElement.fromValue(el0)) }
                    }
                    col1
                }
                waitForQuietTimeDescriptor.index -> builder.waitForQuietTime = deserializeBoolean()
                // Tags map string keys to string values under the same null-dropping rule; a
                // repeated key keeps its last value because the map assignment overwrites.
                tagsDescriptor.index -> builder.tags = deserializer.deserializeMap(tagsDescriptor) {
                    val col2 = mutableMapOf<kotlin.String, kotlin.String>()
                    while (hasNextEntry()) {
                        val key2 = key()
                        val value2 = if (nextHasValue()) {
                            deserializeString()
                        } else {
                            deserializeNull()
                            null
                        }
                        if (value2 != null) { col2[key2] = value2 }
                    }
                    col2
                }
                // A null index means no fields remain, so the labelled break leaves the otherwise
                // endless loop.
                null -> break@loop
                else -> skipValue()
            }
        }
        // correctErrors is called only after every field has been read and immediately before
        // build, so it sees the complete builder state.
        builder.correctErrors()
        return builder.build()
    }
}
