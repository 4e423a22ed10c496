package aws.sdk.kotlin.services.pinpoint.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Provides information about an application, including the default settings for an application.
 *
 */
public class ApplicationSettingsResource private constructor(builder: Builder) {
    /**
     * The unique ID for the application.
     */
    public val applicationId: String? = builder.applicationId
    /**
     * The default code hook settings for campaigns in the application.
     */
    public val campaignHook: CampaignHook? = builder.campaignHook
    /**
     * The default sending limits for journeys in the application. Each JourneyLimits object can apply to
     * a journey or to all journeys in an application, unless the object applies to a specific journey.
     */
    public val journeyLimits: ApplicationSettingsJourneyLimits? = builder.journeyLimits
    /**
     * The date and time, in ISO 8601 format, when the application's settings were last modified.
     */
    public val lastModifiedDate: String? = builder.lastModifiedDate
    /**
     * The default sending limits for campaigns in the application.
     */
    public val limits: CampaignLimits? = builder.limits
    /**
     * The default quiet time for campaigns in the application. Quiet time is a specific time range when
     * messages aren't sent to endpoints, if all the following conditions are met:    The EndpointDemographic.Timezone property of the endpoint is set to a valid value.   The current time
     * in the endpoint's time zone is later than or equal to the time specified by the QuietTime.Start
     * property for the application (or a campaign or journey that has custom quiet time settings).   The
     * current time in the endpoint's time zone is earlier than or equal to the time specified by the
     * QuietTime.End property for the application (or a campaign or journey that has custom quiet time
     * settings).  If any of the preceding conditions isn't met, the endpoint will not receive messages from
     * a journey.
     */
    public val quietTime: QuietTime? = builder.quietTime

    /**
     * Every field is printed, and a null field shows as "null". Nothing is masked, so this text
     * holds the application ID and all nested settings.
     */
    override fun toString(): String = buildString {
        append("ApplicationSettingsResource(")
        append("applicationId=$applicationId,")
        append("campaignHook=$campaignHook,")
        append("journeyLimits=$journeyLimits,")
        append("lastModifiedDate=$lastModifiedDate,")
        append("limits=$limits,")
        append("quietTime=$quietTime)")
    }

    /**
     * This must use the same fields as equals so that equal objects get equal hashes. A null field
     * adds 0, and each step multiplies by 31. For example, if only applicationId is set, the
     * result is its hash times 31^5.
     */
    override fun hashCode(): Int {
        var result = applicationId?.hashCode() ?: 0
        result = 31 * result + (campaignHook?.hashCode() ?: 0)
        result = 31 * result + (journeyLimits?.hashCode() ?: 0)
        result = 31 * result + (lastModifiedDate?.hashCode() ?: 0)
        result = 31 * result + (limits?.hashCode() ?: 0)
        result = 31 * result + (quietTime?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This compares exact runtime classes. Any other type returns false here, so the cast
        // below cannot fail.
        if (other == null || this::class != other::class) return false

        other as ApplicationSettingsResource

        if (applicationId != other.applicationId) return false
        if (campaignHook != other.campaignHook) return false
        if (journeyLimits != other.journeyLimits) return false
        if (lastModifiedDate != other.lastModifiedDate) return false
        if (limits != other.limits) return false
        if (quietTime != other.quietTime) return false

        return true
    }

    /**
     * The builder starts from this object's fields, so the default empty block gives an equal but
     * separate instance. Nested objects are assigned by reference, not deep-copied.
     */
    public inline fun copy(block: Builder.() -> Unit = {}): ApplicationSettingsResource = Builder(this).apply(block).build()

    public companion object {
        // This lets callers write ApplicationSettingsResource { ... }. The builder is then built
        // once the block has run.
        public inline operator fun invoke(block: Builder.() -> Unit): ApplicationSettingsResource = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /**
         * The unique ID for the application.
         */
        public var applicationId: String? = null
        /**
         * The default code hook settings for campaigns in the application.
         */
        public var campaignHook: CampaignHook? = null
        /**
         * The default sending limits for journeys in the application. Each JourneyLimits object can apply to
         * a journey or to all journeys in an application, unless the object applies to a specific journey.
         */
        public var journeyLimits: ApplicationSettingsJourneyLimits? = null
        /**
         * The date and time, in ISO 8601 format, when the application's settings were last modified.
         */
        public var lastModifiedDate: String? = null
        /**
         * The default sending limits for campaigns in the application.
         */
        public var limits: CampaignLimits? = null
        /**
         * The default quiet time for campaigns in the application. Quiet time is a specific time range when
         * messages aren't sent to endpoints, if all the following conditions are met:    The EndpointDemographic.Timezone property of the endpoint is set to a valid value.   The current time
         * in the endpoint's time zone is later than or equal to the time specified by the QuietTime.Start
         * property for the application (or a campaign or journey that has custom quiet time settings).   The
         * current time in the endpoint's time zone is earlier than or equal to the time specified by the
         * QuietTime.End property for the application (or a campaign or journey that has custom quiet time
         * settings).  If any of the preceding conditions isn't met, the endpoint will not receive messages from
         * a journey.
         */
        public var quietTime: QuietTime? = null

        @PublishedApi
        internal constructor()

        /**
         * Copies each field reference from x. This is the starting point for copy.
         */
        @PublishedApi
        internal constructor(x: ApplicationSettingsResource) : this() {
            this.applicationId = x.applicationId
            this.campaignHook = x.campaignHook
            this.journeyLimits = x.journeyLimits
            this.lastModifiedDate = x.lastModifiedDate
            this.limits = x.limits
            this.quietTime = x.quietTime
        }

        @PublishedApi
        internal fun build(): ApplicationSettingsResource = ApplicationSettingsResource(this)

        /**
         * This replaces any existing campaignHook with a new object built only from the block.
         * Fields set earlier are not merged.
         */
        public inline fun campaignHook(block: CampaignHook.Builder.() -> Unit) {
            this.campaignHook = CampaignHook.invoke(block)
        }

        public inline fun journeyLimits(block: ApplicationSettingsJourneyLimits.Builder.() -> Unit) {
            this.journeyLimits = ApplicationSettingsJourneyLimits.invoke(block)
        }

        public inline fun limits(block: CampaignLimits.Builder.() -> Unit) {
            this.limits = CampaignLimits.invoke(block)
        }

        public inline fun quietTime(block: QuietTime.Builder.() -> Unit) {
            this.quietTime = QuietTime.invoke(block)
        }

        /**
         * Returns the builder unchanged. No field is defaulted or checked before build.
         */
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
