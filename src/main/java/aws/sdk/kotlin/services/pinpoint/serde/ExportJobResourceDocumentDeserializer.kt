/*
 * Reads an ExportJobResource from a JSON object with the same four keys that the ExportJobRequest
 * serializer writes. Each key is matched to a descriptor index and its value is stored on a
 * builder, which is finalized when the object ends.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.ExportJobResource
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeExportJobResourceDocument(deserializer: Deserializer): ExportJobResource {
    val builder = ExportJobResource.Builder()
    val RoleArnDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RoleArn"))
    val S3UrlPrefixDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("S3UrlPrefix"))
    val SegmentIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SegmentId"))
    val SegmentVersionDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("SegmentVersion"))

    val objDescriptor = SdkObjectDescriptor.build {
        field(RoleArnDescriptor)
        field(S3UrlPrefixDescriptor)
        field(SegmentIdDescriptor)
        field(SegmentVersionDescriptor)
    }

    deserializer.deserializeStruct(objDescriptor) {
        // findNextFieldIndex returns null when the object has no more keys, and that ends the
        // loop. Unknown keys go to skipValue so that their values are consumed before the next key
        // is read.
        loop@while(true) {
            when(findNextFieldIndex()) {
                RoleArnDescriptor.index -> builder.roleArn = deserializeString()
                S3UrlPrefixDescriptor.index -> builder.s3UrlPrefix = deserializeString()
                SegmentIdDescriptor.index -> builder.segmentId = deserializeString()
                // SegmentVersion is read as an Int, matching its integer descriptor. A repeated
                // key overwrites the earlier value.
                SegmentVersionDescriptor.index -> builder.segmentVersion = deserializeInt()
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    builder.correctErrors()
    return builder.build()
}
