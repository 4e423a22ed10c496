package aws.sdk.kotlin.services.pinpoint.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Request to create a voice message template: a template name plus the template's content and
 * settings. Both fields are nullable, and nothing here requires either.
 */
public class CreateVoiceTemplateRequest private constructor(builder: Builder) {
    /**
     * The name of the voice template.
     */
    public val templateName: String? = builder.templateName

    /**
     * Specifies the content and settings for a message template that can be used in text messages that are sent through
     * a voice channel.
     */
    public val voiceTemplateRequest: VoiceTemplateRequest? = builder.voiceTemplateRequest

    public override fun toString(): String = buildString {
        append("CreateVoiceTemplateRequest(")
        append("templateName=$templateName,")
        append("voiceTemplateRequest=$voiceTemplateRequest")
        append(")")
    }

    public override fun hashCode(): Int {
        var result = templateName?.hashCode() ?: 0
        // templateName is folded in first. Reordering these lines changes every hash value but not
        // which objects are equal.
        result = 31 * result + (voiceTemplateRequest?.hashCode() ?: 0)
        return result
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact runtime class match is required, so no other type can ever compare equal.
        if (javaClass != other?.javaClass) return false

        other as CreateVoiceTemplateRequest

        if (templateName != other.templateName) return false
        if (voiceTemplateRequest != other.voiceTemplateRequest) return false

        return true
    }

    public fun copy(block: Builder.() -> Unit = {}): CreateVoiceTemplateRequest {
        val builder = Builder(this)
        builder.block()
        return builder.build()
    }

    public companion object {
        /**
         * Lets callers write CreateVoiceTemplateRequest { ... }; the block runs on an empty
         * builder before build.
         */
        public operator fun invoke(block: Builder.() -> Unit): CreateVoiceTemplateRequest =
            Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder internal constructor() {
        /**
         * The name of the voice template.
         */
        public var templateName: String? = null

        /**
         * Specifies the content and settings for a message template that can be used in text messages that are sent through
         * a voice channel.
         */
        public var voiceTemplateRequest: VoiceTemplateRequest? = null

        public constructor(x: CreateVoiceTemplateRequest) : this() {
            this.templateName = x.templateName
            this.voiceTemplateRequest = x.voiceTemplateRequest
        }

        public fun build(): CreateVoiceTemplateRequest = CreateVoiceTemplateRequest(this)

        /**
         * Specifies the content and settings for a message template that can be used in text messages that are sent through
         * a voice channel.
         */
        public fun voiceTemplateRequest(block: VoiceTemplateRequest.Builder.() -> Unit) {
            // Assigns a new VoiceTemplateRequest built from the block alone, discarding any
            // earlier value.
            this.voiceTemplateRequest = VoiceTemplateRequest(block)
        }

        /**
         * Returns the builder as is; no defaults are supplied for missing fields.
         */
        @PublishedApi
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
