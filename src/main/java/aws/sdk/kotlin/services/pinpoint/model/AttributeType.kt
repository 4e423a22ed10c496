package aws.sdk.kotlin.services.pinpoint.model

/**
 * Each known wire string maps to exactly one object. Any other string is kept as SdkUnknown, so
 * parsing never fails.
 */
public sealed class AttributeType {
    /**
     * Get the string value associated with this enum variant.
     */
    public abstract val value: kotlin.String

    public object After : AttributeType() {
        override val value: kotlin.String = "AFTER"

        /**
         * toString gives the Kotlin name, not the wire string. Use value when sending it.
         */
        override fun toString(): kotlin.String = "After"
    }

    public object Before : AttributeType() {
        override val value: kotlin.String = "BEFORE"

        override fun toString(): kotlin.String = "Before"
    }

    public object Between : AttributeType() {
        override val value: kotlin.String = "BETWEEN"

        override fun toString(): kotlin.String = "Between"
    }

    public object Contains : AttributeType() {
        override val value: kotlin.String = "CONTAINS"

        override fun toString(): kotlin.String = "Contains"
    }

    public object Exclusive : AttributeType() {
        override val value: kotlin.String = "EXCLUSIVE"

        override fun toString(): kotlin.String = "Exclusive"
    }

    public object Inclusive : AttributeType() {
        override val value: kotlin.String = "INCLUSIVE"

        override fun toString(): kotlin.String = "Inclusive"
    }

    public object On : AttributeType() {
        override val value: kotlin.String = "ON"

        override fun toString(): kotlin.String = "On"
    }

    /**
     * [AttributeType] that has not yet been defined. This is a representation of new values that have been made
     * available but has since fallen out of date with this SDK.
     *
     * @property value Raw value received from the service.
     */
    public data class SdkUnknown(override val value: String) : AttributeType() {
        /**
         * As a data class, two SdkUnknown instances with the same raw string are equal.
         */
        override fun toString(): kotlin.String = "SdkUnknown($value)"
    }

    public companion object {
        /**
         * Only the known variants are listed; SdkUnknown is never included.
         */
        private val values: List<AttributeType> = listOf(
            After,
            Before,
            Between,
            Contains,
            Exclusive,
            Inclusive,
            On
        )

        public fun values(): List<AttributeType> = values

        /**
         * Matching is exact and case-sensitive. For example, "after" becomes SdkUnknown("after"),
         * not After.
         */
        public fun fromValue(`value`: kotlin.String): AttributeType = when (value) {
            "AFTER" -> After
            "BEFORE" -> Before
            "BETWEEN" -> Between
            "CONTAINS" -> Contains
            "EXCLUSIVE" -> Exclusive
            "INCLUSIVE" -> Inclusive
            "ON" -> On
            else -> SdkUnknown(value)
        }
    }
}
