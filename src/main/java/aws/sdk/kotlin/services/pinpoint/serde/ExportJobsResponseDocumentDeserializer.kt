/*
 * Reads one page of export jobs. The Item array becomes a list of ExportJobResponse values, each
 * parsed by deserializeExportJobResponseDocument on the same deserializer, and NextToken is stored
 * as a string. The struct loop, the handling of null elements and the final correctErrors and
 * build steps follow the same pattern as the reader for a single export job.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.ExportJobResponse
import aws.sdk.kotlin.services.pinpoint.model.ExportJobsResponse
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeExportJobsResponseDocument(deserializer: Deserializer): ExportJobsResponse {
    val builder = ExportJobsResponse.Builder()
    val ItemDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Item"))
    val NextTokenDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val descriptor = SdkObjectDescriptor.build {
        field(ItemDescriptor)
        field(NextTokenDescriptor)
    }

    deserializer.deserializeStruct(descriptor) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // Each non-null element is a complete export job object; a null element is
                // consumed and dropped, so [job, null, job] gives a list of two items.
                ItemDescriptor.index -> builder.item = deserializer.deserializeList(ItemDescriptor) {
                    val col0 = mutableListOf<ExportJobResponse>()
                    while (hasNextElement()) {
                        val el0 = if (nextHasValue()) {
                            deserializeExportJobResponseDocument(deserializer)
                        } else {
                            deserializeNull()
                            continue
                        }
                        col0.add(el0)
                    }
                    col0
                }
                NextTokenDescriptor.index -> builder.nextToken = deserializeString()
                // Reaching the end of the object stops the loop, and any other key is skipped.
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    // Called only after the loop, once item and nextToken have each had their chance to be set.
    builder.correctErrors()
    return builder.build()
}
