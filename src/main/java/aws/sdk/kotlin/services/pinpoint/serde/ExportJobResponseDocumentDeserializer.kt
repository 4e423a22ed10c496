/*
 * Reads one JSON object describing an export job into an ExportJobResponse. Field descriptors name
 * each expected JSON key and the kind of value it holds, the object descriptor registers them, and
 * a loop over the struct sends each key it finds to a setter on the builder. The nested Definition
 * object and the Failures string list are passed to their own readers on the same deserializer.
 * After the object ends, the builder is corrected and built, so callers receive a finished value.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.ExportJobResponse
import aws.sdk.kotlin.services.pinpoint.model.JobStatus
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Expects the deserializer to be positioned at the start of the object and reads it up to its
 * closing brace; the export-jobs list reader also calls it once for each element of its Item
 * array.
 */
internal fun deserializeExportJobResponseDocument(deserializer: Deserializer): ExportJobResponse {
    val builder = ExportJobResponse.Builder()
    // Each descriptor's kind should agree with the read call in its branch below, for example
    // Integer for CompletedPieces with deserializeInt.
    val ApplicationIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ApplicationId"))
    val CompletedPiecesDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("CompletedPieces"))
    val CompletionDateDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CompletionDate"))
    val CreationDateDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CreationDate"))
    val DefinitionDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Definition"))
    val FailedPiecesDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("FailedPieces"))
    val FailuresDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Failures"))
    val IdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Id"))
    val JobStatusDescriptor = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("JobStatus"))
    val TotalFailuresDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("TotalFailures"))
    val TotalPiecesDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("TotalPieces"))
    val TotalProcessedDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("TotalProcessed"))
    val TypeDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Type"))
    // Registering the descriptors links each one to the index that findNextFieldIndex reports, so
    // a new field needs both a field() line here and a branch in the when.
    val descriptor = SdkObjectDescriptor.build {
        field(ApplicationIdDescriptor)
        field(CompletedPiecesDescriptor)
        field(CompletionDateDescriptor)
        field(CreationDateDescriptor)
        field(DefinitionDescriptor)
        field(FailedPiecesDescriptor)
        field(FailuresDescriptor)
        field(IdDescriptor)
        field(JobStatusDescriptor)
        field(TotalFailuresDescriptor)
        field(TotalPiecesDescriptor)
        field(TotalProcessedDescriptor)
        field(TypeDescriptor)
    }

    deserializer.deserializeStruct(descriptor) {
        // Keys are handled in the order they appear in the document, not the order of the
        // descriptors. If a key repeats, the later value overwrites the earlier one on the
        // builder, and keys missing from the JSON leave their builder property as it was.
        loop@while (true) {
            when (findNextFieldIndex()) {
                ApplicationIdDescriptor.index -> builder.applicationId = deserializeString()
                CompletedPiecesDescriptor.index -> builder.completedPieces = deserializeInt()
                CompletionDateDescriptor.index -> builder.completionDate = deserializeString()
                CreationDateDescriptor.index -> builder.creationDate = deserializeString()
                // Passes the outer deserializer, so the nested object is read from the current
                // position in the stream.
                DefinitionDescriptor.index -> builder.definition = deserializeExportJobResourceDocument(deserializer)
                FailedPiecesDescriptor.index -> builder.failedPieces = deserializeInt()
                FailuresDescriptor.index -> builder.failures = deserializer.deserializeList(FailuresDescriptor) {
                    val col0 = mutableListOf<String>()
                    while (hasNextElement()) {
                        // A JSON null element is consumed and then skipped by continue, so it
                        // never reaches the list: ["a", null, "b"] yields ["a", "b"].
                        val el0 = if (nextHasValue()) {
                            deserializeString()
                        } else {
                            deserializeNull()
                            continue
                        }
                        col0.add(el0)
                    }
                    col0
                }
                IdDescriptor.index -> builder.id = deserializeString()
                // The status arrives as a JSON string and is turned into the JobStatus type
                // through fromValue.
                JobStatusDescriptor.index -> builder.jobStatus = JobStatus.fromValue(deserializeString())
                TotalFailuresDescriptor.index -> builder.totalFailures = deserializeInt()
                TotalPiecesDescriptor.index -> builder.totalPieces = deserializeInt()
                TotalProcessedDescriptor.index -> builder.totalProcessed = deserializeInt()
                TypeDescriptor.index -> builder.type = deserializeString()
                // A null index means the object has no more keys, and this is the only way out of
                // the loop; keys that are not recognised fall to the else branch, whose value is
                // skipped so the next key can be found.
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    // Runs only after every key has been read, so it sees all the parsed values before build.
    builder.correctErrors()
    return builder.build()
}
