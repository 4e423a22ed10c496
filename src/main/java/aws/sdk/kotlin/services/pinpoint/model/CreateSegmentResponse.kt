/*
 * Holds one optional SegmentResponse as an immutable value that is filled in through the mutable
 * Builder. The companion invoke and copy both run a caller block on a Builder and then call build.
 * build hands the builder to the private constructor, which reads the field only at that moment,
 * so later changes to the builder do not reach the built object. equals, hashCode and toString all
 * go by that single field.
 */
package aws.sdk.kotlin.services.pinpoint.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The properties and settings for a segment.
 */
public class CreateSegmentResponse private constructor(builder: Builder) {
    /**
     * Specifies the properties and other settings for a segment.
     */
    public val segmentResponse: SegmentResponse? = builder.segmentResponse

    public override fun toString(): String = buildString {
        append("CreateSegmentResponse(")
        append("segmentResponse=$segmentResponse")
        append(")")
    }

    public override fun hashCode(): Int {
        // A null segmentResponse hashes to 0, in line with equals, which treats two nulls as
        // equal.
        var result = segmentResponse?.hashCode() ?: 0
        return result
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CreateSegmentResponse

        if (segmentResponse != other.segmentResponse) return false

        return true
    }

    /**
     * Starts the Builder from this instance's values, so a block that sets nothing yields an equal
     * but separate object.
     */
    public fun copy(block: Builder.() -> Unit = {}): CreateSegmentResponse {
        val builder = Builder(this)
        builder.block()
        return builder.build()
    }

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): CreateSegmentResponse =
            Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder internal constructor() {
        /**
         * Specifies the properties and other settings for a segment.
         */
        public var segmentResponse: SegmentResponse? = null

        public constructor(x: CreateSegmentResponse) : this() {
            this.segmentResponse = x.segmentResponse
        }

        public fun build(): CreateSegmentResponse = CreateSegmentResponse(this)

        /**
         * Specifies the properties and other settings for a segment.
         */
        public fun segmentResponse(block: SegmentResponse.Builder.() -> Unit) {
            // Replaces any earlier value with a newly built SegmentResponse rather than editing
            // the existing one.
            this.segmentResponse = SegmentResponse(block)
        }

        @PublishedApi
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
