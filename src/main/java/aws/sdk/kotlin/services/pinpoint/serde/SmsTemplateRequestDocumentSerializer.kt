/*
 * Writes an SmsTemplateRequest as a JSON object with up to five members, leaving out any property
 * that is null. DefaultSubstitutions is sent as a single string rather than a map. tags is the
 * only map, and unlike the other members its JSON name is lowercase.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.SmsTemplateRequest
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun serializeSmsTemplateRequestDocument(serializer: Serializer, input: SmsTemplateRequest) {
    val bodyDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Body"))
    val defaultSubstitutionsDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("DefaultSubstitutions"))
    val recommenderIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RecommenderId"))
    val templateDescriptionDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TemplateDescription"))
    val tagsDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
    val descriptorBuilder = SdkObjectDescriptor.Builder()
    descriptorBuilder.field(bodyDescriptor)
    descriptorBuilder.field(defaultSubstitutionsDescriptor)
    descriptorBuilder.field(recommenderIdDescriptor)
    descriptorBuilder.field(templateDescriptionDescriptor)
    descriptorBuilder.field(tagsDescriptor)
    val objDescriptor = descriptorBuilder.build()
    serializer.serializeStruct(objDescriptor) {
        input.body?.let { field(bodyDescriptor, it) }
        input.defaultSubstitutions?.let { field(defaultSubstitutionsDescriptor, it) }
        input.recommenderId?.let { field(recommenderIdDescriptor, it) }
        input.tags?.let {
        // Each tag is a flat string-to-string entry, so mapOf("team" to "ops") becomes
        // "tags":{"team":"ops"}.
        mapField(tagsDescriptor) {
                for ((key, value) in it) {
                    entry(key, value)
                }
            }
        }
        // TemplateDescription is written after tags even though it was registered fourth, because
        // the member order in the output follows these statements.
        input.templateDescription?.let { field(templateDescriptionDescriptor, it) }
    }
}
