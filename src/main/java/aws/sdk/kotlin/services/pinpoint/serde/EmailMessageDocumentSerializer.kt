/*
 * Writes an EmailMessage as a JSON object through the given Serializer. Each call builds field
 * descriptors that fix the JSON names and kinds, registers them on an object descriptor, and then
 * writes only the properties that are not null. The RawEmail and SimpleEmail structs are handed to
 * their own document serializers. ReplyToAddresses becomes an array of strings, and Substitutions
 * becomes an object whose values are string arrays.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.EmailMessage
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeEmailMessageDocument(serializer: Serializer, input: EmailMessage) {
    // Descriptors are rebuilt on every call. The string in JsonSerialName is the exact key written
    // to the JSON output.
    val bodyDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Body"))
    val feedbackForwardingAddressDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("FeedbackForwardingAddress"))
    val fromAddressDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("FromAddress"))
    val rawEmailDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("RawEmail"))
    val replyToAddressesDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("ReplyToAddresses"))
    val simpleEmailDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("SimpleEmail"))
    val substitutionsDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Substitutions"))
    // Has no serial name and is not registered on objDescriptor. It only describes the list value
    // written under each Substitutions key.
    val substitutionsListDescriptor = SdkFieldDescriptor(SerialKind.List)

    val objDescriptor = SdkObjectDescriptor.build {
        field(bodyDescriptor)
        field(feedbackForwardingAddressDescriptor)
        field(fromAddressDescriptor)
        field(rawEmailDescriptor)
        field(replyToAddressesDescriptor)
        field(simpleEmailDescriptor)
        field(substitutionsDescriptor)
    }

    // A property that is null is skipped and its key is left out of the JSON. An empty list or map
    // is still written, as [] or {}.
    serializer.serializeStruct(objDescriptor) {
        if (input.body != null) {
            field(bodyDescriptor, input.body)
        }
        if (input.feedbackForwardingAddress != null) {
            field(feedbackForwardingAddressDescriptor, input.feedbackForwardingAddress)
        }
        if (input.fromAddress != null) {
            field(fromAddressDescriptor, input.fromAddress)
        }
        if (input.rawEmail != null) {
            // The nested struct is written by serializeRawEmailDocument inside this object under
            // the RawEmail key.
            field(rawEmailDescriptor, input.rawEmail, ::serializeRawEmailDocument)
        }
        if (input.replyToAddresses != null) {
            listField(replyToAddressesDescriptor) {
                for (replyToAddress in input.replyToAddresses) {
                    serializeString(replyToAddress)
                }
            }
        }
        if (input.simpleEmail != null) {
            field(simpleEmailDescriptor, input.simpleEmail, ::serializeSimpleEmailDocument)
        }
        if (input.substitutions != null) {
            // Each key maps to an array of strings; for example, key "name" with values "a" and
            // "b" becomes "name": ["a", "b"]. An empty value list gives [].
            mapField(substitutionsDescriptor) {
                for ((key, value) in input.substitutions) {
                    listEntry(key, substitutionsListDescriptor) {
                        for (item in value) {
                            serializeString(item)
                        }
                    }
                }
            }
        }
    }
}
