/*
 * Carries an optional SMS template settings object and an optional template name as an immutable
 * request value, assembled through the mutable Builder. The companion invoke and copy both apply a
 * caller block to a Builder and then call build. The private constructor reads both fields from
 * the builder at that moment. equals compares both fields, and hashCode combines them so that
 * equal requests hash alike.
 */
package aws.sdk.kotlin.services.pinpoint.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Creates request for SMS template
 */
public class CreateSmsTemplateRequest private constructor(builder: Builder) {
    /**
     * Specifies the settings for the SMS message template to create.
     */
    public val smsTemplateRequest: SmsTemplateRequest? = builder.smsTemplateRequest

    /**
     * The name of the message template.
     */
    public val templateName: String? = builder.templateName

    public override fun toString(): String = buildString {
        append("CreateSmsTemplateRequest(")
        append("smsTemplateRequest=$smsTemplateRequest,")
        append("templateName=$templateName")
        append(")")
    }

    public override fun hashCode(): Int {
        var result = smsTemplateRequest?.hashCode() ?: 0
        // Combines the fields as 31 * first + second, with null counting as 0. For example, a null
        // smsTemplateRequest and a templateName hashing to 5 give 31 * 0 + 5 = 5.
        result = 31 * result + (templateName?.hashCode() ?: 0)
        return result
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so null or any other type compares unequal before
        // the cast below.
        if (javaClass != other?.javaClass) return false

        other as CreateSmsTemplateRequest

        if (smsTemplateRequest != other.smsTemplateRequest) return false
        if (templateName != other.templateName) return false

        return true
    }

    public fun copy(block: Builder.() -> Unit = {}): CreateSmsTemplateRequest {
        val builder = Builder(this)
        builder.block()
        return builder.build()
    }

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): CreateSmsTemplateRequest =
            Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder internal constructor() {
        /**
         * Specifies the settings for the SMS message template to create.
         */
        public var smsTemplateRequest: SmsTemplateRequest? = null

        /**
         * The name of the message template.
         */
        public var templateName: String? = null

        /**
         * Seeds a builder with the fields of an existing request, which copy relies on to keep the
         * fields its block leaves unset.
         */
        public constructor(x: CreateSmsTemplateRequest) : this() {
            this.smsTemplateRequest = x.smsTemplateRequest
            this.templateName = x.templateName
        }

        public fun build(): CreateSmsTemplateRequest = CreateSmsTemplateRequest(this)

        /**
         * Specifies the settings for the SMS message template to create.
         */
        public fun smsTemplateRequest(block: SmsTemplateRequest.Builder.() -> Unit) {
            this.smsTemplateRequest = SmsTemplateRequest(block)
        }

        @PublishedApi
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
