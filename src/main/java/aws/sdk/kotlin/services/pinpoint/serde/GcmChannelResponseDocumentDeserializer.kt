/*
 * Reads a JSON object describing a GCM channel into a GcmChannelResponse. Thirteen descriptors
 * name the expected keys: four are booleans, one is an integer and the rest are strings. The
 * struct loop sends each key it finds to the matching builder property, using a read call of that
 * kind. Unknown keys are skipped, and once the object closes the builder is corrected and built.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GcmChannelResponse
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Expects the deserializer at the start of the object and reads it up to its closing brace; keys
 * that are absent leave their builder property as it was.
 */
internal fun deserializeGcmChannelResponseDocument(deserializer: Deserializer): GcmChannelResponse {
    val builder = GcmChannelResponse.Builder()
    val ApplicationIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ApplicationId"))
    val CreationDateDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CreationDate"))
    // Credential is read as a plain string like the other text fields, and HasCredential is a
    // separate boolean key that is read independently of it.
    val CredentialDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Credential"))
    val DefaultAuthenticationMethodDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("DefaultAuthenticationMethod"))
    val EnabledDescriptor = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("Enabled"))
    val HasCredentialDescriptor = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("HasCredential"))
    val HasFcmServiceCredentialsDescriptor = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("HasFcmServiceCredentials"))
    val IdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Id"))
    val IsArchivedDescriptor = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("IsArchived"))
    val LastModifiedByDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("LastModifiedBy"))
    val LastModifiedDateDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("LastModifiedDate"))
    val PlatformDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Platform"))
    val VersionDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("Version"))
    // The order of registration here does not need to match the order of keys in the JSON, because
    // the loop below matches each key by its descriptor index.
    val descriptor = SdkObjectDescriptor.build {
        field(ApplicationIdDescriptor)
        field(CreationDateDescriptor)
        field(CredentialDescriptor)
        field(DefaultAuthenticationMethodDescriptor)
        field(EnabledDescriptor)
        field(HasCredentialDescriptor)
        field(HasFcmServiceCredentialsDescriptor)
        field(IdDescriptor)
        field(IsArchivedDescriptor)
        field(LastModifiedByDescriptor)
        field(LastModifiedDateDescriptor)
        field(PlatformDescriptor)
        field(VersionDescriptor)
    }

    deserializer.deserializeStruct(descriptor) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                ApplicationIdDescriptor.index -> builder.applicationId = deserializeString()
                CreationDateDescriptor.index -> builder.creationDate = deserializeString()
                CredentialDescriptor.index -> builder.credential = deserializeString()
                DefaultAuthenticationMethodDescriptor.index -> builder.defaultAuthenticationMethod = deserializeString()
                // Boolean fields use deserializeBoolean to agree with their SerialKind.Boolean
                // descriptors, so changing the kind in one place means changing it in the other
                // too.
                EnabledDescriptor.index -> builder.enabled = deserializeBoolean()
                HasCredentialDescriptor.index -> builder.hasCredential = deserializeBoolean()
                HasFcmServiceCredentialsDescriptor.index -> builder.hasFcmServiceCredentials = deserializeBoolean()
                IdDescriptor.index -> builder.id = deserializeString()
                IsArchivedDescriptor.index -> builder.isArchived = deserializeBoolean()
                LastModifiedByDescriptor.index -> builder.lastModifiedBy = deserializeString()
                LastModifiedDateDescriptor.index -> builder.lastModifiedDate = deserializeString()
                PlatformDescriptor.index -> builder.platform = deserializeString()
                // Version is the only integer field, and it is read with deserializeInt.
                VersionDescriptor.index -> builder.version = deserializeInt()
                // The end of the object ends the loop; any key not listed above falls through to
                // skipValue.
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    // Applied once all keys have been read, just before the response is built.
    builder.correctErrors()
    return builder.build()
}
