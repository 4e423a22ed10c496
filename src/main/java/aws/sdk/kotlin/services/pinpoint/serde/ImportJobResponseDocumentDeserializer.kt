/*
 * Reads a JSON object describing an import job into an ImportJobResponse. Scalar members are
 * decoded directly, and the Definition member is handed to deserializeImportJobResourceDocument.
 * The Failures array is gathered into a list of strings. Like the other readers here, it loops
 * over the members found in the input, fills a builder, skips members it does not recognise, and
 * calls correctErrors before build. CreationDate and CompletionDate are kept as the raw strings
 * received, without parsing.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.ImportJobResponse
import aws.sdk.kotlin.services.pinpoint.model.JobStatus
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun Deserializer.deserializeImportJobResponseDocument(): ImportJobResponse {
    val builder = ImportJobResponse.Builder()
    val applicationIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ApplicationId"))
    val completedPiecesDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("CompletedPieces"))
    val completionDateDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CompletionDate"))
    val creationDateDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CreationDate"))
    // Definition is a nested object, so its descriptor has Struct kind and its value is read by a
    // separate function rather than a scalar reader.
    val definitionDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Definition"))
    val failedPiecesDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("FailedPieces"))
    val failuresDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Failures"))
    val idDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Id"))
    val jobStatusDescriptor = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("JobStatus"))
    val totalFailuresDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("TotalFailures"))
    val totalPiecesDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("TotalPieces"))
    val totalProcessedDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("TotalProcessed"))
    val typeDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Type"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(applicationIdDescriptor)
        field(completedPiecesDescriptor)
        field(completionDateDescriptor)
        field(creationDateDescriptor)
        field(definitionDescriptor)
        field(failedPiecesDescriptor)
        field(failuresDescriptor)
        field(idDescriptor)
        field(jobStatusDescriptor)
        field(totalFailuresDescriptor)
        field(totalPiecesDescriptor)
        field(totalProcessedDescriptor)
        field(typeDescriptor)
    }
    deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                applicationIdDescriptor.index -> builder.applicationId = deserializeString()
                completedPiecesDescriptor.index -> builder.completedPieces = deserializeInt()
                completionDateDescriptor.index -> builder.completionDate = deserializeString()
                creationDateDescriptor.index -> builder.creationDate = deserializeString()
                // The nested object is decoded by the same function that handles a standalone
                // ImportJobResource, and its result is stored on the builder as is.
                definitionDescriptor.index -> builder.definition = deserializeImportJobResourceDocument()
                failedPiecesDescriptor.index -> builder.failedPieces = deserializeInt()
                // Failures arrives as an array of strings. The block builds a fresh list for this
                // member, reading elements until hasNextElement reports none left, and the list
                // becomes the builder's value.
                failuresDescriptor.index -> builder.failures = deserializeList(failuresDescriptor) {
                    val col0 = mutableListOf<String>()
                    while (hasNextElement()) {
                        // A JSON null element is still consumed with deserializeNull so the reader
                        // moves past it, and is then dropped. For example, ["a", null, "b"] yields
                        // the two-element list ["a", "b"].
                        val el0 = if (nextHasValue()) deserializeString() else { deserializeNull(); null }
                        if (el0 != null) { col0.add(el0) }
                    }
                    col0
                }
                idDescriptor.index -> builder.id = deserializeString()
                // JobStatus comes over as a string and is mapped to the enum by
                // JobStatus.fromValue.
                jobStatusDescriptor.index -> builder.jobStatus = JobStatus.fromValue(deserializeString())
                totalFailuresDescriptor.index -> builder.totalFailures = deserializeInt()
                totalPiecesDescriptor.index -> builder.totalPieces = deserializeInt()
                totalProcessedDescriptor.index -> builder.totalProcessed = deserializeInt()
                typeDescriptor.index -> builder.type = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // correctErrors runs only after the member loop has exhausted the object, so it sees every
    // value that was read, and build follows it.
    builder.correctErrors()
    return builder.build()
}
