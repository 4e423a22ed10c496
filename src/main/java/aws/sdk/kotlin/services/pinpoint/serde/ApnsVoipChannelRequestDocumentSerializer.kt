/*
 * Writes an ApnsVoipChannelRequest as a JSON object, using the same keys and field kinds as the
 * sandbox channel request serializer but with its own file-private descriptors. Each non-null
 * property becomes one key and a null property is left out, so setting only bundleId and enabled
 * yields an object with just BundleId and a Boolean Enabled.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.ApnsVoipChannelRequest
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun serializeApnsVoipChannelRequestDocument(serializer: Serializer, input: ApnsVoipChannelRequest) = serializer.serializeStruct(ApnsVoipChannelRequestDocumentSerializer) {
    input.bundleId?.also { field(BundleId, it) }
    input.certificate?.also { field(Certificate, it) }
    input.defaultAuthenticationMethod?.also { field(DefaultAuthenticationMethod, it) }
    // Enabled is passed as a Boolean to match the Boolean kind of its descriptor; all the other
    // properties are strings.
    input.enabled?.also { field(Enabled, it) }
    input.privateKey?.also { field(PrivateKey, it) }
    input.teamId?.also { field(TeamId, it) }
    input.tokenKey?.also { field(TokenKey, it) }
    input.tokenKeyId?.also { field(TokenKeyId, it) }
}

private val BundleId = SdkFieldDescriptor(SerialKind.String, JsonSerialName("BundleId"))
private val Certificate = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Certificate"))
private val DefaultAuthenticationMethod = SdkFieldDescriptor(SerialKind.String, JsonSerialName("DefaultAuthenticationMethod"))
private val Enabled = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("Enabled"))
private val PrivateKey = SdkFieldDescriptor(SerialKind.String, JsonSerialName("PrivateKey"))
private val TeamId = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TeamId"))
private val TokenKey = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TokenKey"))
private val TokenKeyId = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TokenKeyId"))

/**
 * The object descriptor holds the same eight field descriptors that the lambda above writes, so a
 * property added to the request needs both a descriptor here and a write call above.
 */
private val ApnsVoipChannelRequestDocumentSerializer: SdkObjectDescriptor = SdkObjectDescriptor.build {
    field(BundleId)
    field(Certificate)
    field(DefaultAuthenticationMethod)
    field(Enabled)
    field(PrivateKey)
    field(TeamId)
    field(TokenKey)
    field(TokenKeyId)
}
