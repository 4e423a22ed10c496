/*
 * Reads a MetricDimension from a JSON object, sets ComparisonOperator and Value on a builder and
 * skips any other key, then applies correctErrors and builds the result.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.MetricDimension
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeMetricDimensionDocument(deserializer: Deserializer): MetricDimension {
    var builder = MetricDimension.Builder()
    // ComparisonOperator is kept as a plain string and is not mapped to an enum, unlike
    // DeliveryStatus in the MessageResult deserializer.
    val comparisonOperatorDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ComparisonOperator"))
    val valueDescriptor = SdkFieldDescriptor(SerialKind.Double, JsonSerialName("Value"))
    val objDescriptor = SdkObjectDescriptor.build {
        field(comparisonOperatorDescriptor)
        field(valueDescriptor)
    }

    deserializer.deserializeStruct(objDescriptor) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                comparisonOperatorDescriptor.index -> builder.comparisonOperator = deserializeString()
                // Value is read as a Double, so a JSON number such as 5 becomes 5.0.
                valueDescriptor.index -> builder.value = deserializeDouble()
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    builder.correctErrors()
    return builder.build()
}
