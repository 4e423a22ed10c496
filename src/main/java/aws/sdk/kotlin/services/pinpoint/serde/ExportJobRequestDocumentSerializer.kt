/*
 * Writes an ExportJobRequest as a flat JSON object of three strings and one integer, emitting each
 * key only when its property is non-null.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.ExportJobRequest
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

fun serializeExportJobRequestDocument(serializer: Serializer, input: ExportJobRequest) {
    val RoleArnDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RoleArn"))
    val S3UrlPrefixDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("S3UrlPrefix"))
    val SegmentIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SegmentId"))
    // SegmentVersion is declared with an integer kind, so it is written as a JSON number, not a
    // string.
    val SegmentVersionDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("SegmentVersion"))

    val objDescriptor = SdkObjectDescriptor.build {
        field(RoleArnDescriptor)
        field(S3UrlPrefixDescriptor)
        field(SegmentIdDescriptor)
        field(SegmentVersionDescriptor)
    }

    // Keys are written in the order of the calls below. If every property is null, the result is
    // an empty object.
    serializer.serializeStruct(objDescriptor) {
        input.roleArn?.let { field(RoleArnDescriptor, it) }
        input.s3UrlPrefix?.let { field(S3UrlPrefixDescriptor, it) }
        input.segmentId?.let { field(SegmentIdDescriptor, it) }
        input.segmentVersion?.let { field(SegmentVersionDescriptor, it) }
    }
}
