/*
 * Reads one page of import jobs, made up of the Item array and an optional NextToken string. Each
 * Item element is decoded by deserializeImportJobResponseDocument. Members are matched by
 * descriptor index in a loop, unknown ones are skipped, and correctErrors runs before build.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.ImportJobResponse
import aws.sdk.kotlin.services.pinpoint.model.ImportJobsResponse
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun Deserializer.deserializeImportJobsResponseDocument(): ImportJobsResponse {
    val builder = ImportJobsResponse.Builder()
    val itemDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Item"))
    val nextTokenDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(itemDescriptor)
        field(nextTokenDescriptor)
    }
    deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                itemDescriptor.index -> builder.item = deserializeList(itemDescriptor) {
                    val col0 = mutableListOf<ImportJobResponse>()
                    while (hasNextElement()) {
                        // Each non-null array element is a full import job object read by the
                        // shared reader. Null elements are consumed and left out, so [job, null,
                        // job] produces two entries.
                        val el0 = if (nextHasValue()) deserializeImportJobResponseDocument() else { deserializeNull(); null }
                        if (el0 != null) { col0.add(el0) }
                    }
                    col0
                }
                // NextToken is copied as an opaque string. The builder property is not assigned
                // when the member is absent.
                nextTokenDescriptor.index -> builder.nextToken = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
