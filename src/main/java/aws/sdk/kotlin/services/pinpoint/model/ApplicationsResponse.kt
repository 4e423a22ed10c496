package aws.sdk.kotlin.services.pinpoint.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Provides information about an application.
 *
 */
public class ApplicationsResponse private constructor(builder: Builder) {
    /**
     * An array of responses, one for each application that was returned.
     */
    public val item: List<ApplicationResponse>? = builder.item
    /**
     * The string that you use in a subsequent request to get the next page of results in a paginated
     * response.
     */
    public val nextToken: String? = builder.nextToken

    override fun toString(): String = buildString {
        append("ApplicationsResponse(")
        append("item=$item,")
        append("nextToken=$nextToken)")
    }

    /**
     * A null item list adds 0, but an empty list hashes to 1 under the List contract. Null and
     * empty therefore hash differently and are not equal.
     */
    override fun hashCode(): Int {
        var result = item?.hashCode() ?: 0
        result = 31 * result + (nextToken?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ApplicationsResponse

        // List equality is element by element and depends on order. Two pages holding the same
        // applications in a different order are not equal.
        if (item != other.item) return false
        if (nextToken != other.nextToken) return false

        return true
    }

    public inline fun copy(block: Builder.() -> Unit = {}): ApplicationsResponse = Builder(this).apply(block).build()

    public companion object {
        public inline operator fun invoke(block: Builder.() -> Unit): ApplicationsResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /**
         * An array of responses, one for each application that was returned.
         */
        public var item: List<ApplicationResponse>? = null
        /**
         * The string that you use in a subsequent request to get the next page of results in a paginated
         * response.
         */
        public var nextToken: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal constructor(x: ApplicationsResponse) : this() {
            // The list reference is shared with the source, not copied.
            this.item = x.item
            this.nextToken = x.nextToken
        }

        @PublishedApi
        internal fun build(): ApplicationsResponse = ApplicationsResponse(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
