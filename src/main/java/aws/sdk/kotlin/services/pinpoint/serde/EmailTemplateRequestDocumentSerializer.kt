/*
 * Writes an EmailTemplateRequest as a JSON object through the given Serializer. Each call declares
 * one descriptor per property, registers them on an object descriptor, and writes only the
 * properties that are not null. Headers are written as an array of objects, each produced by
 * serializeMessageHeaderDocument. Tags are written as a JSON object with one entry per key. Every
 * other property is written as a plain string field.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.EmailTemplateRequest
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeEmailTemplateRequestDocument(serializer: Serializer, input: EmailTemplateRequest) {
    // DefaultSubstitutions is declared as a single string field, not as a map, so whatever string
    // the caller supplies is passed through unchanged.
    val defaultSubstitutionsDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("DefaultSubstitutions"))
    val headersDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Headers"))
    val htmlPartDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("HtmlPart"))
    val recommenderIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RecommenderId"))
    val subjectDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Subject"))
    val templateDescriptionDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TemplateDescription"))
    val textPartDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TextPart"))
    // The lowercase key "tags" is the wire name and differs from the capitalised keys used for the
    // other fields.
    val tagsDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))

    val objDescriptor = SdkObjectDescriptor.build {
        field(defaultSubstitutionsDescriptor)
        field(headersDescriptor)
        field(htmlPartDescriptor)
        field(recommenderIdDescriptor)
        field(subjectDescriptor)
        field(templateDescriptionDescriptor)
        field(textPartDescriptor)
        field(tagsDescriptor)
    }

    // Fields are written in the order of the calls below, not the descriptor order: Headers and
    // tags come between Subject and TemplateDescription. A null property produces no key at all.
    serializer.serializeStruct(objDescriptor) {
        if (input.defaultSubstitutions != null) {
            field(defaultSubstitutionsDescriptor, input.defaultSubstitutions)
        }
        if (input.htmlPart != null) {
            field(htmlPartDescriptor, input.htmlPart)
        }
        if (input.recommenderId != null) {
            field(recommenderIdDescriptor, input.recommenderId)
        }
        if (input.subject != null) {
            field(subjectDescriptor, input.subject)
        }
        if (input.headers != null) {
            listField(headersDescriptor) {
                for (header in input.headers) {
                    // asSdkSerializable pairs each header with serializeMessageHeaderDocument, so
                    // every list element is written as a nested JSON object.
                    serializeSdkSerializable(asSdkSerializable(header, ::serializeMessageHeaderDocument))
                }
            }
        }
        if (input.tags != null) {
            mapField(tagsDescriptor) {
                for ((key, value) in input.tags) {
                    // Each key and value pair is written as one entry of the tags object. An empty
                    // map yields {}.
                    entry(key, value)
                }
            }
        }
        if (input.templateDescription != null) {
            // TemplateDescription and TextPart are written last, after tags.
            field(templateDescriptionDescriptor, input.templateDescription)
        }
        if (input.textPart != null) {
            field(textPartDescriptor, input.textPart)
        }
    }
}
