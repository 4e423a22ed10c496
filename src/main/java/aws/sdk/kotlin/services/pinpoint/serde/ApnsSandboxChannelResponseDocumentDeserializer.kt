/*
 * Reads an ApnsSandboxChannelResponse from a JSON object. The object descriptor registers one
 * field descriptor per known key. Inside deserializeStruct, the loop asks for the index of the
 * next matched field, decodes that value into the matching builder property, and stops when no
 * fields remain. The builder is then corrected and built into the returned response.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.ApnsSandboxChannelResponse
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeApnsSandboxChannelResponseDocument(deserializer: Deserializer): ApnsSandboxChannelResponse {
    var builder = ApnsSandboxChannelResponse.Builder()
    deserializer.deserializeStruct(ApnsSandboxChannelResponseDocumentDeserializer) {
        // Keys may arrive in any order, and each match assigns the builder property, so a repeated
        // key keeps its last value. For example, {"Enabled":true,"Extra":1,"Version":3} sets
        // enabled to true, skips Extra and sets version to 3, and every other property is never
        // assigned.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                APPLICATIONID_DESCRIPTOR.index -> builder.applicationId = deserializeString()
                CREATIONDATE_DESCRIPTOR.index -> builder.creationDate = deserializeString()
                DEFAULTAUTHENTICATIONMETHOD_DESCRIPTOR.index -> builder.defaultAuthenticationMethod = deserializeString()
                ENABLED_DESCRIPTOR.index -> builder.enabled = deserializeBoolean()
                HASCREDENTIAL_DESCRIPTOR.index -> builder.hasCredential = deserializeBoolean()
                HASTOKENKEY_DESCRIPTOR.index -> builder.hasTokenKey = deserializeBoolean()
                ID_DESCRIPTOR.index -> builder.id = deserializeString()
                ISARCHIVED_DESCRIPTOR.index -> builder.isArchived = deserializeBoolean()
                LASTMODIFIEDBY_DESCRIPTOR.index -> builder.lastModifiedBy = deserializeString()
                LASTMODIFIEDDATE_DESCRIPTOR.index -> builder.lastModifiedDate = deserializeString()
                PLATFORM_DESCRIPTOR.index -> builder.platform = deserializeString()
                // Version is the only integer field, so it is read with deserializeInt to follow
                // its Integer descriptor kind.
                VERSION_DESCRIPTOR.index -> builder.version = deserializeInt()
                // A null index means the object has no more fields, and this is the loop's only
                // normal exit.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // correctErrors runs only after the whole object has been read, so it sees every assigned
    // property before build is called.
    builder.correctErrors()
    return builder.build()
}

private val APPLICATIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ApplicationId"))
private val CREATIONDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CreationDate"))
private val DEFAULTAUTHENTICATIONMETHOD_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("DefaultAuthenticationMethod"))
private val ENABLED_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("Enabled"))
private val HASCREDENTIAL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("HasCredential"))
private val HASTOKENKEY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("HasTokenKey"))
private val ID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Id"))
private val ISARCHIVED_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("IsArchived"))
private val LASTMODIFIEDBY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("LastModifiedBy"))
private val LASTMODIFIEDDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("LastModifiedDate"))
private val PLATFORM_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Platform"))
private val VERSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("Version"))

/**
 * Every descriptor that the when block compares against is registered here, and findNextFieldIndex
 * matches incoming keys against this set.
 */
private val ApnsSandboxChannelResponseDocumentDeserializer: SdkObjectDescriptor = SdkObjectDescriptor.build {
    field(APPLICATIONID_DESCRIPTOR)
    field(CREATIONDATE_DESCRIPTOR)
    field(DEFAULTAUTHENTICATIONMETHOD_DESCRIPTOR)
    field(ENABLED_DESCRIPTOR)
    field(HASCREDENTIAL_DESCRIPTOR)
    field(HASTOKENKEY_DESCRIPTOR)
    field(ID_DESCRIPTOR)
    field(ISARCHIVED_DESCRIPTOR)
    field(LASTMODIFIEDBY_DESCRIPTOR)
    field(LASTMODIFIEDDATE_DESCRIPTOR)
    field(PLATFORM_DESCRIPTOR)
    field(VERSION_DESCRIPTOR)
}
