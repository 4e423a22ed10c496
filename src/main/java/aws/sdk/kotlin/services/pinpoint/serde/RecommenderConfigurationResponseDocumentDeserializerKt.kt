/*
 * Reads one JSON object describing a recommender configuration and builds a
 * RecommenderConfigurationResponse from it. Each call first declares one field descriptor per
 * known JSON key and registers them in an object descriptor. It then walks the object's fields and
 * routes each value to the matching builder property. Attributes is read as a string-to-string
 * map, RecommendationsPerMessage as an integer, and every other known key as a string.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.RecommenderConfigurationResponse
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Callers pass the deserializer positioned at the object. Keys that never appear leave their
 * builder property unset, and nothing here checks that any key is present.
 */
fun deserializeRecommenderConfigurationResponseDocument(deserializer: Deserializer): RecommenderConfigurationResponse {
    val builder = RecommenderConfigurationResponse.Builder()
    // The descriptors are rebuilt on every call, and findNextFieldIndex reports a field by the
    // index of its descriptor. A new key must get a descriptor, a field() registration and a when
    // branch, or it falls through to skipValue.
    val attributesDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Attributes"))
    val creationDateDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CreationDate"))
    val descriptionDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Description"))
    val idDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Id"))
    val lastModifiedDateDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("LastModifiedDate"))
    val nameDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val recommendationProviderIdTypeDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RecommendationProviderIdType"))
    val recommendationProviderRoleArnDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RecommendationProviderRoleArn"))
    val recommendationProviderUriDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RecommendationProviderUri"))
    val recommendationTransformerUriDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RecommendationTransformerUri"))
    val recommendationsDisplayNameDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RecommendationsDisplayName"))
    val recommendationsPerMessageDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("RecommendationsPerMessage"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(attributesDescriptor)
        field(creationDateDescriptor)
        field(descriptionDescriptor)
        field(idDescriptor)
        field(lastModifiedDateDescriptor)
        field(nameDescriptor)
        field(recommendationProviderIdTypeDescriptor)
        field(recommendationProviderRoleArnDescriptor)
        field(recommendationProviderUriDescriptor)
        field(recommendationTransformerUriDescriptor)
        field(recommendationsDisplayNameDescriptor)
        field(recommendationsPerMessageDescriptor)
    }

    // The loop reads one field per pass. findNextFieldIndex yields null once the object has no
    // more fields, which ends the loop.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // JSON nulls in the map are dropped, not kept as null entries, so
                // {"a":"x","b":null} becomes {"a":"x"}. A repeated key keeps the later value,
                // because the map entry is overwritten.
                attributesDescriptor.index -> builder.attributes = deserializer.deserializeMap(attributesDescriptor) {
                    val collection0 = mutableMapOf<String, String>()
                    while (hasNextEntry()) {
                        val key0 = key()
                        // deserializeNull must still consume the null token so that the next
                        // hasNextEntry call starts at the following entry.
                        val el0 = if (nextHasValue()) deserializeString() else { deserializeNull(); null }
                        if (el0 != null) collection0[key0] = el0
                    }
                    collection0
                }
                creationDateDescriptor.index -> builder.creationDate = deserializeString()
                descriptionDescriptor.index -> builder.description = deserializeString()
                idDescriptor.index -> builder.id = deserializeString()
                lastModifiedDateDescriptor.index -> builder.lastModifiedDate = deserializeString()
                nameDescriptor.index -> builder.name = deserializeString()
                recommendationProviderIdTypeDescriptor.index -> builder.recommendationProviderIdType = deserializeString()
                recommendationProviderRoleArnDescriptor.index -> builder.recommendationProviderRoleArn = deserializeString()
                recommendationProviderUriDescriptor.index -> builder.recommendationProviderUri = deserializeString()
                recommendationTransformerUriDescriptor.index -> builder.recommendationTransformerUri = deserializeString()
                recommendationsDisplayNameDescriptor.index -> builder.recommendationsDisplayName = deserializeString()
                // RecommendationsPerMessage is the only value read as a number, which matches its
                // SerialKind.Integer descriptor.
                recommendationsPerMessageDescriptor.index -> builder.recommendationsPerMessage = deserializeInt()
                // Keys with no descriptor reach the else branch, and skipValue passes over their
                // whole value, nested content included, so unexpected keys do not stop parsing.
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    return builder.correctErrors().build()
}
