/*
 * Reads an EndpointUser from a JSON object: UserId goes straight into the builder, and
 * UserAttributes is rebuilt as a map from string keys to string lists. The loop runs until
 * findNextFieldIndex reports the end of the object and skips any field whose index matches no
 * branch. The builder is then passed through correctErrors before build.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.EndpointUser
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeEndpointUserDocument(deserializer: Deserializer): EndpointUser {
    var builder = EndpointUser.Builder()
    val USERATTRIBUTES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("UserAttributes"))
    // Describes the list value under each UserAttributes key; it is handed only to
    // deserializeList, so it needs no serial name and no place in OBJ_DESCRIPTOR.
    val USERATTRIBUTES_base_VALUE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List)
    val USERID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("UserId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(USERATTRIBUTES_DESCRIPTOR)
        field(USERID_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // A repeated UserAttributes or UserId field replaces the value read earlier rather
                // than merging with it.
                USERATTRIBUTES_DESCRIPTOR.index -> builder.userAttributes =
                    deserializer.deserializeMap(USERATTRIBUTES_DESCRIPTOR) {
                        val map0 = mutableMapOf<String, List<String>>()
                        // null map values and null list elements are skipped
                        while (hasNextEntry()) {
                            val k0 = key()
                            // For {"k": ["a", null], "j": null} the map ends up as {"k": ["a"]};
                            // deserializeNull consumes each null before continue moves on to the
                            // next entry or element.
                            val v0 = if (nextHasValue()) {
                                deserializer.deserializeList(USERATTRIBUTES_base_VALUE_DESCRIPTOR) {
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
                USERID_DESCRIPTOR.index -> builder.userId = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return builder.correctErrors().build()
}
