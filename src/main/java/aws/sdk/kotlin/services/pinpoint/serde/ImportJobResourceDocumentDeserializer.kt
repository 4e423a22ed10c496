/*
 * Reads a JSON object into an ImportJobResource by streaming through its members and copying each
 * recognised one into a builder. The descriptors name the expected members, and deserializeStruct
 * walks the object. Each member found is matched against a descriptor index and decoded with the
 * reader for its kind. The builder then goes through correctErrors before build. The same function
 * decodes the Definition member when an import job response is read.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.Format
import aws.sdk.kotlin.services.pinpoint.model.ImportJobResource
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun Deserializer.deserializeImportJobResourceDocument(): ImportJobResource {
    val builder = ImportJobResource.Builder()
    val defineSegmentDescriptor = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("DefineSegment"))
    val externalIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ExternalId"))
    val formatDescriptor = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("Format"))
    val registerEndpointsDescriptor = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("RegisterEndpoints"))
    val roleArnDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RoleArn"))
    val s3UrlDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("S3Url"))
    val segmentIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SegmentId"))
    val segmentNameDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SegmentName"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(defineSegmentDescriptor)
        field(externalIdDescriptor)
        field(formatDescriptor)
        field(registerEndpointsDescriptor)
        field(roleArnDescriptor)
        field(s3UrlDescriptor)
        field(segmentIdDescriptor)
        field(segmentNameDescriptor)
    }
    deserializeStruct(OBJ_DESCRIPTOR) {
        // The loop runs once per member present in the input, in input order. Members may
        // therefore arrive in any order, and a missing member leaves its builder property
        // unassigned.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                defineSegmentDescriptor.index -> builder.defineSegment = deserializeBoolean()
                externalIdDescriptor.index -> builder.externalId = deserializeString()
                // Format is read as a plain string and turned into the enum by Format.fromValue.
                formatDescriptor.index -> builder.format = Format.fromValue(deserializeString())
                registerEndpointsDescriptor.index -> builder.registerEndpoints = deserializeBoolean()
                roleArnDescriptor.index -> builder.roleArn = deserializeString()
                s3UrlDescriptor.index -> builder.s3Url = deserializeString()
                segmentIdDescriptor.index -> builder.segmentId = deserializeString()
                segmentNameDescriptor.index -> builder.segmentName = deserializeString()
                // findNextFieldIndex returns null once the object has no more members, which ends
                // the loop. A member whose name matches no descriptor falls to the else branch,
                // where skipValue consumes its value so the next lookup starts at the following
                // member.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
