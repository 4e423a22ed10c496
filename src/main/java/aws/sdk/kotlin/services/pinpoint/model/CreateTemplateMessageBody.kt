package aws.sdk.kotlin.services.pinpoint.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Provides information about an API request or response.
 */
public class CreateTemplateMessageBody private constructor(builder: Builder) {
    /**
     * The Amazon Resource Name (ARN) of the message template that was created.
     */
    public val arn: String? = builder.arn

    /**
     * The message that's returned from the API for the request to create the message template.
     */
    public val message: String? = builder.message

    /**
     * The unique identifier for the request to create the message template.
     */
    public val requestId: String? = builder.requestId

    public override fun toString(): String = buildString {
        append("CreateTemplateMessageBody(")
        append("arn=$arn,")
        append("message=$message,")
        append("requestId=$requestId")
        append(")")
    }

    public override fun hashCode(): Int {
        // Hash folds arn, message and requestId in that order, with null as 0. For example, arn
        // "a" with the other two null gives 97 * 31 * 31 = 93217.
        var result = arn?.hashCode() ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (requestId?.hashCode() ?: 0)
        return result
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CreateTemplateMessageBody

        // Each field is compared with ==, so two nulls match and strings compare by content.
        if (arn != other.arn) return false
        if (message != other.message) return false
        if (requestId != other.requestId) return false

        return true
    }

    public fun copy(block: Builder.() -> Unit = {}): CreateTemplateMessageBody {
        val builder = Builder(this)
        builder.block()
        return builder.build()
    }

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): CreateTemplateMessageBody =
            Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder internal constructor() {
        /**
         * The Amazon Resource Name (ARN) of the message template that was created.
         */
        public var arn: String? = null

        /**
         * The message that's returned from the API for the request to create the message template.
         */
        public var message: String? = null

        /**
         * The unique identifier for the request to create the message template.
         */
        public var requestId: String? = null

        /**
         * Carries over all three fields so that copy keeps any value the block does not set.
         */
        public constructor(x: CreateTemplateMessageBody) : this() {
            this.arn = x.arn
            this.message = x.message
            this.requestId = x.requestId
        }

        /**
         * No field is required, so a body with arn, message and requestId all null builds without
         * error.
         */
        public fun build(): CreateTemplateMessageBody = CreateTemplateMessageBody(this)

        @PublishedApi
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
