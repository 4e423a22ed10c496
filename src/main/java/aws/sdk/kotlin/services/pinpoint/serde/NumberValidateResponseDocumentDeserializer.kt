/*
 * Reads a JSON object into a NumberValidateResponse by pairing each expected member name with a
 * field descriptor, registering those descriptors in one object descriptor, and walking the
 * object's members through deserializeStruct. Each recognised member is written straight into a
 * NumberValidateResponse.Builder, so members may arrive in any order and absent ones leave the
 * builder field unset. After the object has been consumed, the builder goes through correctErrors
 * and then build, in that order.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.NumberValidateResponse
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeNumberValidateResponseDocument(deserializer: Deserializer): NumberValidateResponse {
    val builder = NumberValidateResponse.Builder()
    // Thirteen of the fourteen members are read as strings; only PhoneTypeCode, declared with
    // SerialKind.Integer, is read as a number through deserializeInt.
    val SdkFieldDescriptor0 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Carrier"))
    val SdkFieldDescriptor1 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("City"))
    val SdkFieldDescriptor2 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CleansedPhoneNumberE164"))
    val SdkFieldDescriptor3 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CleansedPhoneNumberNational"))
    val SdkFieldDescriptor4 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Country"))
    val SdkFieldDescriptor5 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CountryCodeIso2"))
    val SdkFieldDescriptor6 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CountryCodeNumeric"))
    val SdkFieldDescriptor7 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("County"))
    val SdkFieldDescriptor8 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("OriginalCountryCodeIso2"))
    val SdkFieldDescriptor9 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("OriginalPhoneNumber"))
    val SdkFieldDescriptor10 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("PhoneType"))
    val SdkFieldDescriptor11 = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("PhoneTypeCode"))
    val SdkFieldDescriptor12 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Timezone"))
    val SdkFieldDescriptor13 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ZipCode"))
    // Registering the descriptors here gives each one the index that findNextFieldIndex reports
    // below, and the when branches compare against those indexes.
    val SdkObjectDescriptor14 = SdkObjectDescriptor.build {
        field(SdkFieldDescriptor0)
        field(SdkFieldDescriptor1)
        field(SdkFieldDescriptor2)
        field(SdkFieldDescriptor3)
        field(SdkFieldDescriptor4)
        field(SdkFieldDescriptor5)
        field(SdkFieldDescriptor6)
        field(SdkFieldDescriptor7)
        field(SdkFieldDescriptor8)
        field(SdkFieldDescriptor9)
        field(SdkFieldDescriptor10)
        field(SdkFieldDescriptor11)
        field(SdkFieldDescriptor12)
        field(SdkFieldDescriptor13)
    }
    deserializer.deserializeStruct(SdkObjectDescriptor14) {
        loop@while (true) {
            // Each pass looks up the next member name; a name that appears twice is assigned
            // twice, so the later value wins.
            when (findNextFieldIndex()) {
                SdkFieldDescriptor0.index -> builder.carrier = deserializeString()
                SdkFieldDescriptor1.index -> builder.city = deserializeString()
                SdkFieldDescriptor2.index -> builder.cleansedPhoneNumberE164 = deserializeString()
                SdkFieldDescriptor3.index -> builder.cleansedPhoneNumberNational = deserializeString()
                SdkFieldDescriptor4.index -> builder.country = deserializeString()
                SdkFieldDescriptor5.index -> builder.countryCodeIso2 = deserializeString()
                SdkFieldDescriptor6.index -> builder.countryCodeNumeric = deserializeString()
                SdkFieldDescriptor7.index -> builder.county = deserializeString()
                SdkFieldDescriptor8.index -> builder.originalCountryCodeIso2 = deserializeString()
                SdkFieldDescriptor9.index -> builder.originalPhoneNumber = deserializeString()
                SdkFieldDescriptor10.index -> builder.phoneType = deserializeString()
                SdkFieldDescriptor11.index -> builder.phoneTypeCode = deserializeInt()
                SdkFieldDescriptor12.index -> builder.timezone = deserializeString()
                SdkFieldDescriptor13.index -> builder.zipCode = deserializeString()
                // A null index marks the end of the object and leaves the loop, while the else
                // branch skips the value of any member name not registered above, so unknown keys
                // do not stop reading.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Runs only after the whole object has been consumed, so it sees every member that was
    // present.
    builder.correctErrors()
    return builder.build()
}
