package aws.sdk.kotlin.services.pinpoint.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Specifies attribute-based criteria for including or excluding endpoints from a segment.
 *
 */
public class AttributeDimension private constructor(builder: Builder) {
    /**
     * The type of segment dimension to use. Valid values are: INCLUSIVE, endpoints that have attributes
     * matching the values are included in the segment. EXCLUSIVE, endpoints that have attributes matching
     * the values are excluded from the segment. CONTAINS, endpoints that have attributes' substrings
     * matching the values are included in the segment. BEFORE, endpoints with attributes read as ISO_INSTANT
     * datetimes before the value are included in the segment. AFTER, endpoints with attributes read as
     * ISO_INSTANT datetimes after the value are included in the segment. ON, endpoints with attributes read
     * as ISO_INSTANT dates on the value are included in the segment. Time is ignored in this comparison.
     * BETWEEN, endpoints with attributes read as ISO_INSTANT datetimes between the values are included in
     * the segment.
     */
    public val attributeType: AttributeType? = builder.attributeType
    /**
     * The criteria values to use for the segment dimension. Depending on the value of the AttributeType
     * property, endpoints are included or excluded from the segment if their attribute values match the
     * criteria values.
     */
    public val values: List<String>? = builder.values

    /**
     * The values list is printed in full through its own toString.
     */
    override fun toString(): String = buildString {
        append("AttributeDimension(")
        append("attributeType=$attributeType,")
        append("values=$values)")
    }

    /**
     * With both fields null the hash is 0. For example, if attributeType is set and values is
     * null, the result is 31 times the type's hash.
     */
    override fun hashCode(): Int {
        var result = attributeType?.hashCode() ?: 0
        result = 31 * result + (values?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This compares exact classes, so the cast below is always valid once this check passes.
        if (other == null || this::class != other::class) return false

        other as AttributeDimension

        if (attributeType != other.attributeType) return false
        // Values are compared in order. ["a","b"] and ["b","a"] make the dimensions unequal, even
        // though they may select the same endpoints.
        if (values != other.values) return false

        return true
    }

    /**
     * The values list is shared with the copy, not duplicated. An empty block gives an equal
     * instance.
     */
    public inline fun copy(block: Builder.() -> Unit = {}): AttributeDimension = Builder(this).apply(block).build()

    public companion object {
        public inline operator fun invoke(block: Builder.() -> Unit): AttributeDimension = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /**
         * The type of segment dimension to use. Valid values are: INCLUSIVE, endpoints that have attributes
         * matching the values are included in the segment. EXCLUSIVE, endpoints that have attributes matching
         * the values are excluded from the segment. CONTAINS, endpoints that have attributes' substrings
         * matching the values are included in the segment. BEFORE, endpoints with attributes read as ISO_INSTANT
         * datetimes before the value are included in the segment. AFTER, endpoints with attributes read as
         * ISO_INSTANT datetimes after the value are included in the segment. ON, endpoints with attributes read
         * as ISO_INSTANT dates on the value are included in the segment. Time is ignored in this comparison.
         * BETWEEN, endpoints with attributes read as ISO_INSTANT datetimes between the values are included in
         * the segment.
         */
        public var attributeType: AttributeType? = null
        /**
         * The criteria values to use for the segment dimension. Depending on the value of the AttributeType
         * property, endpoints are included or excluded from the segment if their attribute values match the
         * criteria values.
         */
        public var values: List<String>? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal constructor(x: AttributeDimension) : this() {
            this.attributeType = x.attributeType
            // Assigns the same list reference as x.values.
            this.values = x.values
        }

        @PublishedApi
        internal fun build(): AttributeDimension = AttributeDimension(this)

        /**
         * Returns the builder unchanged. Neither field is required or defaulted here.
         */
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
