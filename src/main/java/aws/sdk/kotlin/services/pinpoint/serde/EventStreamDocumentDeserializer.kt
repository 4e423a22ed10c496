/*
 * Reads one JSON object into an EventStream. Six string field descriptors are registered in an
 * object descriptor, the struct is walked key by key, and each recognised value is stored on a
 * builder. The builder is finalized after the object ends.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.EventStream
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeEventStreamDocument(deserializer: Deserializer): EventStream {
    val builder = EventStream.Builder()
    val ApplicationIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ApplicationId"))
    val DestinationStreamArnDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("DestinationStreamArn"))
    val ExternalIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ExternalId"))
    val LastModifiedDateDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("LastModifiedDate"))
    val LastUpdatedByDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("LastUpdatedBy"))
    val RoleArnDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RoleArn"))

    // Registering a descriptor here gives it the index that the when branches below compare
    // against, so a descriptor must appear in this block to be matched.
    val objDescriptor = SdkObjectDescriptor.build {
        field(ApplicationIdDescriptor)
        field(DestinationStreamArnDescriptor)
        field(ExternalIdDescriptor)
        field(LastModifiedDateDescriptor)
        field(LastUpdatedByDescriptor)
        field(RoleArnDescriptor)
    }

    deserializer.deserializeStruct(objDescriptor) {
        loop@while(true) {
            // A key that appears twice is assigned twice, so the later value replaces the earlier
            // one. Keys that are absent leave the builder property unset.
            when(findNextFieldIndex()) {
                ApplicationIdDescriptor.index -> builder.applicationId = deserializeString()
                DestinationStreamArnDescriptor.index -> builder.destinationStreamArn = deserializeString()
                ExternalIdDescriptor.index -> builder.externalId = deserializeString()
                // The date stays as the raw string from the document, because no parsing is done
                // here.
                LastModifiedDateDescriptor.index -> builder.lastModifiedDate = deserializeString()
                LastUpdatedByDescriptor.index -> builder.lastUpdatedBy = deserializeString()
                RoleArnDescriptor.index -> builder.roleArn = deserializeString()
                // A null index means the object has no more keys. Unknown keys go to skipValue so
                // that their values are consumed before the next key is read.
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    builder.correctErrors()
    return builder.build()
}
