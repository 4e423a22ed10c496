package aws.sdk.kotlin.services.pinpoint.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Creates response for SMS template
 */
public class CreateSmsTemplateResponse private constructor(builder: Builder) {
    /**
     * The message body that's returned in a response to a request to create a message template for an SMS or voice
     * message.
     */
    public val createTemplateMessageBody: CreateTemplateMessageBody? = builder.createTemplateMessageBody

    public override fun toString(): String = buildString {
        append("CreateSmsTemplateResponse(")
        append("createTemplateMessageBody=$createTemplateMessageBody")
        append(")")
    }

    public override fun hashCode(): Int {
        var result = createTemplateMessageBody?.hashCode() ?: 0
        return result
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CreateSmsTemplateResponse

        if (createTemplateMessageBody != other.createTemplateMessageBody) return false

        return true
    }

    /**
     * The block runs on a builder pre-filled from this instance, so only the fields it sets differ
     * in the returned copy.
     */
    public fun copy(block: Builder.() -> Unit = {}): CreateSmsTemplateResponse {
        val builder = Builder(this)
        builder.block()
        return builder.build()
    }

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): CreateSmsTemplateResponse =
            Builder().apply(block).build()
    }

    /**
     * The no-argument constructor is internal, so callers outside the module start from the
     * companion invoke or from Builder(existing).
     */
    @SdkDsl
    public class Builder internal constructor() {
        /**
         * The message body that's returned in a response to a request to create a message template for an SMS or voice
         * message.
         */
        public var createTemplateMessageBody: CreateTemplateMessageBody? = null

        public constructor(x: CreateSmsTemplateResponse) : this() {
            this.createTemplateMessageBody = x.createTemplateMessageBody
        }

        public fun build(): CreateSmsTemplateResponse = CreateSmsTemplateResponse(this)

        /**
         * The message body that's returned in a response to a request to create a message template for an SMS or voice
         * message.
         */
        public fun createTemplateMessageBody(block: CreateTemplateMessageBody.Builder.() -> Unit) {
            // Overwrites any earlier createTemplateMessageBody with one built only from the block.
            this.createTemplateMessageBody = CreateTemplateMessageBody(block)
        }

        @PublishedApi
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
