package aws.sdk.kotlin.services.pinpoint.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Provides information about an application.
 */
class ApplicationResponse private constructor(builder: Builder) {
    /**
     * The Amazon Resource Name (ARN) of the application.
     */
    val arn: kotlin.String? = builder.arn

    /**
     * The date and time, in ISO 8601 format, when the application was created.
     */
    val creationDate: kotlin.String? = builder.creationDate

    /**
     * The unique identifier for the application. This identifier is displayed as the **Project ID** on the Amazon
     * Pinpoint console.
     */
    val id: kotlin.String? = builder.id

    /**
     * The display name of the application. This name is displayed as the **Project name** on the Amazon Pinpoint
     * console.
     */
    val name: kotlin.String? = builder.name

    /**
     * A string-to-string map of key-value pairs that identifies the tags that are associated with the application. Each
     * tag consists of a required tag key and an associated tag value.
     */
    val tags: Map<kotlin.String, kotlin.String>? = builder.tags

    companion object {
        /**
         * Unset fields, including tags, remain null rather than becoming empty.
         */
        operator fun invoke(block: Builder.() -> kotlin.Unit): ApplicationResponse = Builder().apply(block).build()
    }

    override fun toString(): String = buildString {
        append("ApplicationResponse(")
        append("arn=$arn,")
        append("creationDate=$creationDate,")
        append("id=$id,")
        append("name=$name,")
        append("tags=$tags")
        append(")")
    }

    /**
     * Kept in step with equals. The tags map hashes by its entries, so equal maps give equal codes
     * whatever their entry order.
     */
    override fun hashCode(): Int {
        var result = arn?.hashCode() ?: 0
        result = 31 * result + (creationDate?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison keeps equals symmetric.
        if (other == null || this::class != other::class) return false

        other as ApplicationResponse

        if (arn != other.arn) return false
        if (creationDate != other.creationDate) return false
        if (id != other.id) return false
        if (name != other.name) return false
        // Map equality is by entries, so tag maps filled in different orders still compare equal.
        // A null map differs from an empty one.
        if (tags != other.tags) return false

        return true
    }

    /**
     * The new instance holds the same tags map reference as this one unless the block assigns a
     * new map.
     */
    fun copy(block: Builder.() -> kotlin.Unit = {}): ApplicationResponse = Builder(this).apply(block).build()

    @SdkDsl
    class Builder {
        /**
         * The Amazon Resource Name (ARN) of the application.
         */
        var arn: kotlin.String? = null

        /**
         * The date and time, in ISO 8601 format, when the application was created.
         */
        var creationDate: kotlin.String? = null

        /**
         * The unique identifier for the application. This identifier is displayed as the **Project ID** on the Amazon
         * Pinpoint console.
         */
        var id: kotlin.String? = null

        /**
         * The display name of the application. This name is displayed as the **Project name** on the Amazon Pinpoint
         * console.
         */
        var name: kotlin.String? = null

        /**
         * A string-to-string map of key-value pairs that identifies the tags that are associated with the application. Each
         * tag consists of a required tag key and an associated tag value.
         */
        var tags: Map<kotlin.String, kotlin.String>? = null

        @PublishedApi
        internal constructor()
        @PublishedApi
        internal constructor(x: ApplicationResponse) : this() {
            this.arn = x.arn
            this.creationDate = x.creationDate
            this.id = x.id
            this.name = x.name
            this.tags = x.tags
        }

        @PublishedApi
        internal fun build(): ApplicationResponse = ApplicationResponse(this)

        /**
         * correct any validation errors caused via DSL
         */
        internal fun correctErrors(): Builder = apply {
        }
    }
}
