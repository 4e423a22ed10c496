/*
 * Reads a JSON object into an ApnsChannelResponse. It declares one field descriptor per expected
 * JSON key and registers them all in an object descriptor. It then pulls fields from the
 * deserializer one at a time and stores each value on a builder. The descriptors are created
 * locally on every call, so no state is shared between calls. The read loop must finish before
 * correctErrors and build run on the builder.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.ApnsChannelResponse
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeApnsChannelResponseDocument(deserializer: Deserializer): ApnsChannelResponse {
    // Values are collected on a mutable builder because keys can arrive in any order, and any
    // field missing from the input stays unset.
    val builder = ApnsChannelResponse.Builder()
    val applicationIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ApplicationId"))
    val creationDateDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CreationDate"))
    val defaultAuthenticationMethodDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("DefaultAuthenticationMethod"))
    val enabledDescriptor = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("Enabled"))
    val hasCredentialDescriptor = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("HasCredential"))
    val hasTokenKeyDescriptor = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("HasTokenKey"))
    val idDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Id"))
    val isArchivedDescriptor = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("IsArchived"))
    val lastModifiedByDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("LastModifiedBy"))
    val lastModifiedDateDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("LastModifiedDate"))
    val platformDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Platform"))
    val versionDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("Version"))
    // The loop below compares findNextFieldIndex() with each descriptor's index, so every
    // descriptor it tests is added to the object descriptor here.
    val descriptorBuilder = SdkObjectDescriptor.Builder()
    descriptorBuilder.field(applicationIdDescriptor)
    descriptorBuilder.field(creationDateDescriptor)
    descriptorBuilder.field(defaultAuthenticationMethodDescriptor)
    descriptorBuilder.field(enabledDescriptor)
    descriptorBuilder.field(hasCredentialDescriptor)
    descriptorBuilder.field(hasTokenKeyDescriptor)
    descriptorBuilder.field(idDescriptor)
    descriptorBuilder.field(isArchivedDescriptor)
    descriptorBuilder.field(lastModifiedByDescriptor)
    descriptorBuilder.field(lastModifiedDateDescriptor)
    descriptorBuilder.field(platformDescriptor)
    descriptorBuilder.field(versionDescriptor)
    val descriptor = descriptorBuilder.build()
    deserializer.deserializeStruct(descriptor) {
        // Each pass reads one key and its value. For input {"Enabled":true,"Extra":1}, the first
        // pass sets enabled, the second skips the unrecognised Extra value, and the third gets
        // null and leaves. A repeated key simply overwrites the earlier value on the builder.
        loop@while (true) {
            when (findNextFieldIndex()) {
                applicationIdDescriptor.index -> builder.applicationId = deserializeString()
                creationDateDescriptor.index -> builder.creationDate = deserializeString()
                defaultAuthenticationMethodDescriptor.index -> builder.defaultAuthenticationMethod = deserializeString()
                enabledDescriptor.index -> builder.enabled = deserializeBoolean()
                hasCredentialDescriptor.index -> builder.hasCredential = deserializeBoolean()
                hasTokenKeyDescriptor.index -> builder.hasTokenKey = deserializeBoolean()
                idDescriptor.index -> builder.id = deserializeString()
                isArchivedDescriptor.index -> builder.isArchived = deserializeBoolean()
                lastModifiedByDescriptor.index -> builder.lastModifiedBy = deserializeString()
                lastModifiedDateDescriptor.index -> builder.lastModifiedDate = deserializeString()
                platformDescriptor.index -> builder.platform = deserializeString()
                // Version is the only field here read as an Int, matching its Integer serial kind.
                versionDescriptor.index -> builder.version = deserializeInt()
                // A null index means the object has no more fields.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // This runs only after the whole object has been consumed, so it sees every field that was set
    // before build produces the result.
    builder.correctErrors()
    return builder.build()
}
