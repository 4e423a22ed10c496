package aws.sdk.kotlin.services.pinpoint.model

import aws.smithy.kotlin.runtime.SdkDsl
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * Specifies the default sending limits for journeys in an application. This limit is also referred to as a _journey
 * frequency cap_. With Amazon Pinpoint, a journey frequency cap is the maximum number of messages to send to an
 * endpoint within a specific period of time.
 */
class ApplicationSettingsJourneyLimits private constructor(builder: Builder) {
    /**
     * The daily number of messages that all journeys can send to a single endpoint.
     */
    val dailyCap: kotlin.Int? = builder.dailyCap

    /**
     * The number of messages that can be sent to a single endpoint during the specified timeframe for all journeys.
     */
    val timeframeCap: JourneyTimeframeCap? = builder.timeframeCap

    /**
     * The default limit for the total number of times a single endpoint can start a journey.
     */
    val totalCap: kotlin.Int? = builder.totalCap

    companion object {
        /**
         * No cap is required. A block that sets nothing yields all three as null.
         */
        operator fun invoke(block: Builder.() -> kotlin.Unit): ApplicationSettingsJourneyLimits = Builder().apply(block).build()
    }

    override fun toString(): String = buildString {
        append("ApplicationSettingsJourneyLimits(")
        append("dailyCap=$dailyCap,")
        append("timeframeCap=$timeframeCap,")
        append("totalCap=$totalCap")
        append(")")
    }

    override fun hashCode(): Int {
        // Int properties hash as their own value, with null mapped to 0, so null and 0 collide
        // while equals still tells them apart. Example: dailyCap 5, no timeframeCap and totalCap 2
        // give (5*31+0)*31+2 = 4807.
        var result = dailyCap ?: 0
        result = 31 * result + (timeframeCap?.hashCode() ?: 0)
        result = 31 * result + (totalCap ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ApplicationSettingsJourneyLimits

        if (dailyCap != other.dailyCap) return false
        if (timeframeCap != other.timeframeCap) return false
        if (totalCap != other.totalCap) return false

        return true
    }

    fun copy(block: Builder.() -> kotlin.Unit = {}): ApplicationSettingsJourneyLimits = Builder(this).apply(block).build()

    @SdkDsl
    class Builder {
        /**
         * The daily number of messages that all journeys can send to a single endpoint.
         */
        var dailyCap: kotlin.Int? = null

        /**
         * The number of messages that can be sent to a single endpoint during the specified timeframe for all journeys.
         */
        var timeframeCap: JourneyTimeframeCap? = null

        /**
         * The default limit for the total number of times a single endpoint can start a journey.
         */
        var totalCap: kotlin.Int? = null

        @PublishedApi
        internal constructor()
        @PublishedApi
        internal constructor(x: ApplicationSettingsJourneyLimits) : this() {
            this.dailyCap = x.dailyCap
            this.timeframeCap = x.timeframeCap
            this.totalCap = x.totalCap
        }

        @PublishedApi
        internal fun build(): ApplicationSettingsJourneyLimits = ApplicationSettingsJourneyLimits(this)

        @OptIn(ExperimentalContracts::class)
        inline fun timeframeCap(block: JourneyTimeframeCap.Builder.() -> kotlin.Unit) {
            contract {
                // Guarantees a single in-place call, so the compiler can treat assignments inside
                // the block as definite.
                callsInPlace(block, kotlin.contracts.InvocationKind.EXACTLY_ONCE)
            }
            // Builds a fresh JourneyTimeframeCap from the block, replacing any earlier value
            // rather than merging into it.
            this.timeframeCap = JourneyTimeframeCap { block() }
        }

        /**
         * correct any validation errors caused via DSL
         */
        internal fun correctErrors(): Builder = apply {
        }
    }
}
