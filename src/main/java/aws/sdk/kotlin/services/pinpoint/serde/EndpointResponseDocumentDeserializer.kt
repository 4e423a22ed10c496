/*
 * Turns a JSON endpoint object into an EndpointResponse by registering a field descriptor for each
 * known property, then looping over the fields the deserializer reports and writing each value
 * into a builder. Scalar fields go straight into builder properties. ChannelType is read as a
 * string and converted. The Attributes and Metrics maps are built entry by entry. The Demographic,
 * Location and User objects are handed to their own document deserializers along with the same
 * deserializer. Once the loop reaches the end of the object, the builder is passed through
 * correctErrors and then built.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.ChannelType
import aws.sdk.kotlin.services.pinpoint.model.EndpointResponse
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Fields may arrive in any order, and a field that appears twice ends up with the last value read,
 * because each branch simply reassigns the builder property.
 */
internal fun deserializeEndpointResponseDocument(deserializer: Deserializer): EndpointResponse {
    var builder = EndpointResponse.Builder()
    val ADDRESS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Address"))
    val APPLICATIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ApplicationId"))
    val ATTRIBUTES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Attributes"))
    // Describes the list value of each Attributes entry; it has no serial name and is not added to
    // OBJ_DESCRIPTOR because it is only passed to deserializeList and never matched by index.
    val ATTRIBUTES_base_VALUE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List)
    val CHANNELTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("ChannelType"))
    val COHORTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CohortId"))
    val CREATIONDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CreationDate"))
    val DEMOGRAPHIC_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Demographic"))
    val EFFECTIVEDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("EffectiveDate"))
    val ENDPOINTSTATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("EndpointStatus"))
    val ID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Id"))
    val LOCATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Location"))
    val METRICS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Metrics"))
    val OPTOUT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("OptOut"))
    val REQUESTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RequestId"))
    val USER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("User"))
    // Each descriptor matched by index in the when below is registered here so that
    // findNextFieldIndex can map a JSON name to it.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ADDRESS_DESCRIPTOR)
        field(APPLICATIONID_DESCRIPTOR)
        field(ATTRIBUTES_DESCRIPTOR)
        field(CHANNELTYPE_DESCRIPTOR)
        field(COHORTID_DESCRIPTOR)
        field(CREATIONDATE_DESCRIPTOR)
        field(DEMOGRAPHIC_DESCRIPTOR)
        field(EFFECTIVEDATE_DESCRIPTOR)
        field(ENDPOINTSTATUS_DESCRIPTOR)
        field(ID_DESCRIPTOR)
        field(LOCATION_DESCRIPTOR)
        field(METRICS_DESCRIPTOR)
        field(OPTOUT_DESCRIPTOR)
        field(REQUESTID_DESCRIPTOR)
        field(USER_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // findNextFieldIndex yields null at the end of the object, which breaks the loop,
            // while an index that matches no branch lands in else and its value is skipped, so
            // unexpected properties do not stop the read.
            when (findNextFieldIndex()) {
                ADDRESS_DESCRIPTOR.index -> builder.address = deserializeString()
                APPLICATIONID_DESCRIPTOR.index -> builder.applicationId = deserializeString()
                ATTRIBUTES_DESCRIPTOR.index -> builder.attributes =
                    deserializer.deserializeMap(ATTRIBUTES_DESCRIPTOR) {
                        val map0 = mutableMapOf<String, List<String>>()
                        // null map values and null list elements are skipped
                        while (hasNextEntry()) {
                            val k0 = key()
                            // For "Attributes": {"a": ["x", null, "y"], "b": null} the result is
                            // {"a": ["x", "y"]}; each null is consumed with deserializeNull before
                            // continue, so the next hasNextEntry or hasNextElement call starts at
                            // the following item.
                            val v0 = if (nextHasValue()) {
                                deserializer.deserializeList(ATTRIBUTES_base_VALUE_DESCRIPTOR) {
                                    val col1 = mutableListOf<String>()
                                    while (hasNextElement()) {
                                        val el1 = if (nextHasValue()) { deserializeString() } else { deserializeNull(); continue }
                                        col1.add(el1)
                                    }
                                    col1
                                }
                            } else { deserializeNull(); continue }
                            map0[k0] = v0
                        }
                        map0
                    }
                // ChannelType arrives as a string and is mapped to the model enum by
                // ChannelType.fromValue.
                CHANNELTYPE_DESCRIPTOR.index -> builder.channelType = deserializeString().let { ChannelType.fromValue(it) }
                COHORTID_DESCRIPTOR.index -> builder.cohortId = deserializeString()
                CREATIONDATE_DESCRIPTOR.index -> builder.creationDate = deserializeString()
                // Nested objects are read by their own document deserializers from the same
                // deserializer, which is positioned at this field's value.
                DEMOGRAPHIC_DESCRIPTOR.index -> builder.demographic = deserializeEndpointDemographicDocument(deserializer)
                EFFECTIVEDATE_DESCRIPTOR.index -> builder.effectiveDate = deserializeString()
                ENDPOINTSTATUS_DESCRIPTOR.index -> builder.endpointStatus = deserializeString()
                ID_DESCRIPTOR.index -> builder.id = deserializeString()
                LOCATION_DESCRIPTOR.index -> builder.location = deserializeEndpointLocationDocument(deserializer)
                METRICS_DESCRIPTOR.index -> builder.metrics =
                    deserializer.deserializeMap(METRICS_DESCRIPTOR) {
                        val map0 = mutableMapOf<String, Double>()
                        while (hasNextEntry()) {
                            val k0 = key()
                            // Metrics values are read as doubles, so {"m": 2.5, "n": null} yields
                            // {"m": 2.5}.
                            val v0 = if (nextHasValue()) { deserializeDouble() } else { deserializeNull(); continue }
                            map0[k0] = v0
                        }
                        map0
                    }
                OPTOUT_DESCRIPTOR.index -> builder.optOut = deserializeString()
                REQUESTID_DESCRIPTOR.index -> builder.requestId = deserializeString()
                USER_DESCRIPTOR.index -> builder.user = deserializeEndpointUserDocument(deserializer)
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return builder.correctErrors().build()
}
