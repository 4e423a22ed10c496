/*
 * Writes an EndpointUser as a JSON object, with UserAttributes as a map of string lists followed
 * by UserId, and leaves out each property that is null.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.EndpointUser
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeEndpointUserDocument(
    serializer: Serializer,
    input: EndpointUser
) {
    val USERATTRIBUTES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("UserAttributes"))
    // Is passed only to listEntry to describe each value's list, so it has no serial name and is
    // not registered in OBJ_DESCRIPTOR.
    val USERATTRIBUTES_MAP_VALUE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List)
    val USERID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("UserId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(USERATTRIBUTES_DESCRIPTOR)
        field(USERID_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.userAttributes?.let { userAttributes ->
            mapField(USERATTRIBUTES_DESCRIPTOR) {
                for ((mapKey, mapValue) in userAttributes) {
                    // Each key's strings are written as a list in their existing order; a key with
                    // an empty list is still written, and only a null map leaves out the whole
                    // field.
                    listEntry(mapKey, USERATTRIBUTES_MAP_VALUE_DESCRIPTOR) {
                        for (stringItem in mapValue) {
                            serializeString(stringItem)
                        }
                    }
                }
            }
        }
        input.userId?.let { field(USERID_DESCRIPTOR, it) }
    }
}
