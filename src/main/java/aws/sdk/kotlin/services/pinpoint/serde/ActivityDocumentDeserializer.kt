/*
 * Reads one JSON object into an Activity that may carry any of eleven fields. Each field is
 * declared by a descriptor keyed by its JSON name. The loop matches each field index found in the
 * object to a builder property. Every struct-typed field goes to its own document deserializer,
 * which reads from the same shared deserializer at its current position; the string field is read
 * in place. Once the object ends, correctErrors runs and the builder is built.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.Activity
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeActivityDocument(deserializer: Deserializer): Activity {
    val builder = Activity.Builder()
    // JSON names must match exactly: "CUSTOM", "EMAIL", "PUSH" and "SMS" are upper case while the
    // rest are mixed case, so a key that differs only in case matches no descriptor and is
    // skipped.
    val customDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("CUSTOM"))
    val conditionalSplitDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("ConditionalSplit"))
    val contactCenterDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("ContactCenter"))
    val descriptionDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Description"))
    val emailDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("EMAIL"))
    val holdoutDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Holdout"))
    val multiConditionDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("MultiCondition"))
    val pushDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("PUSH"))
    val randomSplitDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("RandomSplit"))
    val smsDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("SMS"))
    val waitDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Wait"))
    // A field reaches the when below only if its descriptor is registered here; adding a field
    // needs both a registration here and a matching branch.
    val descriptor = SdkObjectDescriptor {
        field(customDescriptor)
        field(conditionalSplitDescriptor)
        field(contactCenterDescriptor)
        field(descriptionDescriptor)
        field(emailDescriptor)
        field(holdoutDescriptor)
        field(multiConditionDescriptor)
        field(pushDescriptor)
        field(randomSplitDescriptor)
        field(smsDescriptor)
        field(waitDescriptor)
    }
    deserializer.deserializeStruct(descriptor) {
        loop@ while (true) {
            // Nested calls pass the same deserializer, so each reads its value from the current
            // stream position and the loop carries on with the next key.
            when (findNextFieldIndex()) {
                customDescriptor.index -> builder.custom = deserializeCustomMessageActivityDocument(deserializer)
                conditionalSplitDescriptor.index -> builder.conditionalSplit = deserializeConditionalSplitActivityDocument(deserializer)
                contactCenterDescriptor.index -> builder.contactCenter = deserializeContactCenterActivityDocument(deserializer)
                descriptionDescriptor.index -> builder.description = deserializeString()
                emailDescriptor.index -> builder.email = deserializeEmailMessageActivityDocument(deserializer)
                holdoutDescriptor.index -> builder.holdout = deserializeHoldoutActivityDocument(deserializer)
                multiConditionDescriptor.index -> builder.multiCondition = deserializeMultiConditionalSplitActivityDocument(deserializer)
                pushDescriptor.index -> builder.push = deserializePushMessageActivityDocument(deserializer)
                randomSplitDescriptor.index -> builder.randomSplit = deserializeRandomSplitActivityDocument(deserializer)
                smsDescriptor.index -> builder.sms = deserializeSmsMessageActivityDocument(deserializer)
                waitDescriptor.index -> builder.wait = deserializeWaitActivityDocument(deserializer)
                // Null signals that the object has no more fields; any key with no descriptor
                // falls to skipValue and is ignored.
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    // correctErrors runs after every field that was present has been assigned, so build sees the
    // complete set of parsed values.
    builder.correctErrors()
    return builder.build()
}
