/*
 * Reads a JSON object into a CampaignHook with three fields: LambdaFunctionName and WebUrl as
 * plain strings, and Mode as an enum. The loop ends when findNextFieldIndex returns null and skips
 * the values of keys outside these three.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.CampaignHook
import aws.sdk.kotlin.services.pinpoint.model.Mode
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

public fun Deserializer.deserializeCampaignHookDocument(): CampaignHook {
    val builder = CampaignHook.Builder()
    val lambdaFunctionNameDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("LambdaFunctionName"))
    val modeDescriptor = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("Mode"))
    val webUrlDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("WebUrl"))
    val objDescriptor = SdkObjectDescriptor.build {
        field(lambdaFunctionNameDescriptor)
        field(modeDescriptor)
        field(webUrlDescriptor)
    }

    deserializeStruct(objDescriptor) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                lambdaFunctionNameDescriptor.index -> builder.lambdaFunctionName = deserializeString()
                // Mode arrives as a JSON string, so deserializeString reads it and Mode.fromValue
                // turns it into the enum.
                modeDescriptor.index -> builder.mode = Mode.fromValue(deserializeString())
                webUrlDescriptor.index -> builder.webUrl = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Runs after the loop so it sees every field the object supplied, and then build produces the
    // result.
    builder.correctErrors()
    return builder.build()
}
