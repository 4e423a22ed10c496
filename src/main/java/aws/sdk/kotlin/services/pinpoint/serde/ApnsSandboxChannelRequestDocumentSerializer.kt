/*
 * Writes an ApnsSandboxChannelRequest as a JSON object. Each non-null property is written under
 * the key named by its descriptor, and a null property leaves its key out, so a request with
 * nothing set yields an empty object.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.ApnsSandboxChannelRequest
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun serializeApnsSandboxChannelRequestDocument(serializer: Serializer, input: ApnsSandboxChannelRequest) = serializer.serializeStruct(ApnsSandboxChannelRequestDocumentSerializer) {
    input.bundleId?.also { field(BundleId, it) }
    input.certificate?.also { field(Certificate, it) }
    input.defaultAuthenticationMethod?.also { field(DefaultAuthenticationMethod, it) }
    // Enabled is the only property written with a Boolean descriptor; every other field here uses
    // the String kind.
    input.enabled?.also { field(Enabled, it) }
    input.privateKey?.also { field(PrivateKey, it) }
    input.teamId?.also { field(TeamId, it) }
    input.tokenKey?.also { field(TokenKey, it) }
    input.tokenKeyId?.also { field(TokenKeyId, it) }
}

/**
 * These descriptors are private to this file, so other files in the package can declare
 * descriptors with the same names, as the VoIP channel serializer does.
 */
private val BundleId = SdkFieldDescriptor(SerialKind.String, JsonSerialName("BundleId"))
private val Certificate = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Certificate"))
private val DefaultAuthenticationMethod = SdkFieldDescriptor(SerialKind.String, JsonSerialName("DefaultAuthenticationMethod"))
private val Enabled = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("Enabled"))
private val PrivateKey = SdkFieldDescriptor(SerialKind.String, JsonSerialName("PrivateKey"))
private val TeamId = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TeamId"))
private val TokenKey = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TokenKey"))
private val TokenKeyId = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TokenKeyId"))

private val ApnsSandboxChannelRequestDocumentSerializer: SdkObjectDescriptor = SdkObjectDescriptor.build {
    field(BundleId)
    field(Certificate)
    field(DefaultAuthenticationMethod)
    field(Enabled)
    field(PrivateKey)
    field(TeamId)
    field(TokenKey)
    field(TokenKeyId)
}
