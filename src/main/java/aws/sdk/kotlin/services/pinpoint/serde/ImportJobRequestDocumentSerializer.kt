/*
 * Writes an ImportJobRequest as a JSON object, using one field descriptor per property to tie each
 * value to its JSON member name and serial kind. The descriptors are rebuilt on every call and
 * collected into an object descriptor. serializeStruct then writes only the properties that are
 * non-null, each under its descriptor.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.ImportJobRequest
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun Serializer.serializeImportJobRequestDocument(input: ImportJobRequest) {
    val defineSegmentDescriptor = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("DefineSegment"))
    val externalIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ExternalId"))
    val formatDescriptor = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("Format"))
    val registerEndpointsDescriptor = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("RegisterEndpoints"))
    val roleArnDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RoleArn"))
    val s3UrlDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("S3Url"))
    val segmentIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SegmentId"))
    val segmentNameDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SegmentName"))
    // Every descriptor used by a field() call below is registered here, so the object descriptor
    // covers the full set of members the struct may contain.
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
    serializeStruct(OBJ_DESCRIPTOR) {
        // Null properties are skipped rather than written as JSON null. For example, a request
        // with only s3Url and format set yields an object with just the S3Url and Format members.
        input.defineSegment?.also { field(defineSegmentDescriptor, it) }
        input.externalId?.also { field(externalIdDescriptor, it) }
        // The enum is written through its value property, so the JSON carries that string rather
        // than the enum object.
        input.format?.also { field(formatDescriptor, it.value) }
        input.registerEndpoints?.also { field(registerEndpointsDescriptor, it) }
        input.roleArn?.also { field(roleArnDescriptor, it) }
        input.s3Url?.also { field(s3UrlDescriptor, it) }
        input.segmentId?.also { field(segmentIdDescriptor, it) }
        input.segmentName?.also { field(segmentNameDescriptor, it) }
    }
}
