/*
 * Reads an in-app campaign schedule object into an InAppCampaignSchedule, taking EndDate as a
 * string and handing the EventFilter and QuietTime objects to their own readers. It follows the
 * same member loop as the other readers here. Each member is matched by descriptor index, unknown
 * members are skipped, and the loop stops when no member remains. The builder then goes through
 * correctErrors and build.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.InAppCampaignSchedule
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun Deserializer.deserializeInAppCampaignScheduleDocument(): InAppCampaignSchedule {
    val builder = InAppCampaignSchedule.Builder()
    val endDateDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("EndDate"))
    val eventFilterDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("EventFilter"))
    val quietTimeDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("QuietTime"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(endDateDescriptor)
        field(eventFilterDescriptor)
        field(quietTimeDescriptor)
    }
    deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                endDateDescriptor.index -> builder.endDate = deserializeString()
                // Each of the two nested objects is read by a dedicated function, and its result
                // is stored on the builder as is.
                eventFilterDescriptor.index -> builder.eventFilter = deserializeCampaignEventFilterDocument()
                quietTimeDescriptor.index -> builder.quietTime = deserializeQuietTimeDocument()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
