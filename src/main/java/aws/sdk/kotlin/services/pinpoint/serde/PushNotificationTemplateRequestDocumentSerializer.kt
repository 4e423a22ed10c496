/*
 * Writes a PushNotificationTemplateRequest as one JSON object through the smithy serde Serializer.
 * It first describes every field in an object descriptor, then opens a struct and writes only the
 * properties that are non-null. Nested channel templates go to separate serializer functions, and
 * tags are written as a map. The struct is closed at the end.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.PushNotificationTemplateRequest
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.StructSerializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun serializePushNotificationTemplateRequestDocument(serializer: Serializer, input: PushNotificationTemplateRequest) {
    val objDescriptor = SdkObjectDescriptor.build {
        field(ADM_DESCRIPTOR)
        field(APNS_DESCRIPTOR)
        field(BAIDU_DESCRIPTOR)
        field(DEFAULT_DESCRIPTOR)
        field(DEFAULTSUBSTITUTIONS_DESCRIPTOR)
        field(GCM_DESCRIPTOR)
        field(RECOMMENDERID_DESCRIPTOR)
        field(TEMPLATEDESCRIPTION_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
    }
    // Fields can only be written between beginStruct and the endStruct call at the bottom, so
    // every write below must stay inside this block.
    val structSerializer: StructSerializer = serializer.beginStruct(objDescriptor)
    with(structSerializer) {
        // A null property is skipped with no key at all, so the JSON never holds an explicit null
        // for it.
        input.adm?.also { field(ADM_DESCRIPTOR, it, ::serializeAndroidPushNotificationTemplateDocument) }
        input.apns?.also { field(APNS_DESCRIPTOR, it, ::serializeApnsPushNotificationTemplateDocument) }
        // Baidu and GCM use the same Android template serializer as ADM, because all three share
        // one model shape.
        input.baidu?.also { field(BAIDU_DESCRIPTOR, it, ::serializeAndroidPushNotificationTemplateDocument) }
        input.default?.also { field(DEFAULT_DESCRIPTOR, it, ::serializeDefaultPushNotificationTemplateDocument) }
        input.defaultSubstitutions?.also { field(DEFAULTSUBSTITUTIONS_DESCRIPTOR, it) }
        input.gcm?.also { field(GCM_DESCRIPTOR, it, ::serializeAndroidPushNotificationTemplateDocument) }
        input.recommenderId?.also { field(RECOMMENDERID_DESCRIPTOR, it) }
        // Only a null map is skipped. An empty map still writes "tags" as an empty object.
        if (input.tags != null) {
            mapField(TAGS_DESCRIPTOR) {
                input.tags.forEach { (key, value) -> entry(key, value) }
            }
        }
        input.templateDescription?.also { field(TEMPLATEDESCRIPTION_DESCRIPTOR, it) }
    }
    // Closes the object opened by beginStruct.
    structSerializer.endStruct()
}

/**
 * The JsonSerialName of each descriptor is the exact key written. For example, tags uses the
 * lowercase key "tags", while the others are capitalised.
 */
private val ADM_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("ADM"))
private val APNS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("APNS"))
private val BAIDU_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Baidu"))
private val DEFAULT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Default"))
private val DEFAULTSUBSTITUTIONS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("DefaultSubstitutions"))
private val GCM_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("GCM"))
private val RECOMMENDERID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RecommenderId"))
private val TEMPLATEDESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TemplateDescription"))
private val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("tags"))
