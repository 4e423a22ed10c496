package aws.sdk.kotlin.services.pinpoint.model

import aws.smithy.kotlin.runtime.SdkDsl
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * Immutable snapshot. Each property is read once from the builder at construction, so later
 * changes to that builder do not affect an instance already built.
 */
class ApplicationDateRangeKpiResponse private constructor(builder: Builder) {
    /**
     * The unique identifier for the application.
     */
    val applicationId: kotlin.String? = builder.applicationId

    /**
     * The last date and time of the date range that was used to determine the KPI data.
     */
    val endTime: aws.smithy.kotlin.runtime.time.Instant? = builder.endTime

    /**
     * The name of the metric, also referred to as a _key performance indicator (KPI)_, that the data represents.
     */
    val kpiName: kotlin.String? = builder.kpiName

    /**
     * An array of objects that contains the results of the query. Each object contains data for a specific date in the
     * range of dates covered by the query.
     */
    val kpiResult: BaseKpiResult? = builder.kpiResult

    /**
     * The string that you use in a subsequent request to get the next page of results in a paginated response.
     */
    val nextToken: kotlin.String? = builder.nextToken

    /**
     * The first date and time of the date range that was used to determine the KPI data.
     */
    val startTime: aws.smithy.kotlin.runtime.time.Instant? = builder.startTime

    companion object {
        /**
         * Fields the block leaves unset stay null, and build performs no validation.
         */
        operator fun invoke(block: Builder.() -> kotlin.Unit): ApplicationDateRangeKpiResponse = Builder().apply(block).build()
    }

    override fun toString(): String = buildString {
        append("ApplicationDateRangeKpiResponse(")
        append("applicationId=$applicationId,")
        append("endTime=$endTime,")
        append("kpiName=$kpiName,")
        append("kpiResult=$kpiResult,")
        append("nextToken=$nextToken,")
        append("startTime=$startTime")
        append(")")
    }

    /**
     * Must cover the same six properties as equals. A null property adds 0 before each
     * multiply-by-31 step.
     */
    override fun hashCode(): Int {
        var result = applicationId?.hashCode() ?: 0
        result = 31 * result + (endTime?.hashCode() ?: 0)
        result = 31 * result + (kpiName?.hashCode() ?: 0)
        result = 31 * result + (kpiResult?.hashCode() ?: 0)
        result = 31 * result + (nextToken?.hashCode() ?: 0)
        result = 31 * result + (startTime?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so an instance never equals an object of another type,
        // even one with matching fields.
        if (other == null || this::class != other::class) return false

        other as ApplicationDateRangeKpiResponse

        if (applicationId != other.applicationId) return false
        if (endTime != other.endTime) return false
        if (kpiName != other.kpiName) return false
        if (kpiResult != other.kpiResult) return false
        if (nextToken != other.nextToken) return false
        if (startTime != other.startTime) return false

        return true
    }

    /**
     * With the default empty block, the result equals this instance. The block overrides only the
     * properties it assigns.
     */
    fun copy(block: Builder.() -> kotlin.Unit = {}): ApplicationDateRangeKpiResponse = Builder(this).apply(block).build()

    @SdkDsl
    class Builder {
        /**
         * The unique identifier for the application.
         */
        var applicationId: kotlin.String? = null

        /**
         * The last date and time of the date range that was used to determine the KPI data.
         */
        var endTime: aws.smithy.kotlin.runtime.time.Instant? = null

        /**
         * The name of the metric, also referred to as a _key performance indicator (KPI)_, that the data represents.
         */
        var kpiName: kotlin.String? = null

        /**
         * An array of objects that contains the results of the query. Each object contains data for a specific date in the
         * range of dates covered by the query.
         */
        var kpiResult: BaseKpiResult? = null

        /**
         * The string that you use in a subsequent request to get the next page of results in a paginated response.
         */
        var nextToken: kotlin.String? = null

        /**
         * The first date and time of the date range that was used to determine the KPI data.
         */
        var startTime: aws.smithy.kotlin.runtime.time.Instant? = null

        @PublishedApi
        internal constructor()
        @PublishedApi
        internal constructor(x: ApplicationDateRangeKpiResponse) : this() {
            this.applicationId = x.applicationId
            this.endTime = x.endTime
            this.kpiName = x.kpiName
            this.kpiResult = x.kpiResult
            this.nextToken = x.nextToken
            this.startTime = x.startTime
        }

        @PublishedApi
        internal fun build(): ApplicationDateRangeKpiResponse = ApplicationDateRangeKpiResponse(this)

        @OptIn(ExperimentalContracts::class)
        inline fun kpiResult(block: BaseKpiResult.Builder.() -> kotlin.Unit) {
            // Tells the compiler the block runs exactly once, so callers may initialize vals
            // inside it.
            contract {
                callsInPlace(block, kotlin.contracts.InvocationKind.EXACTLY_ONCE)
            }
            // Replaces any earlier kpiResult outright. Values set on the previous one are not
            // merged in.
            this.kpiResult = BaseKpiResult { block() }
        }

        /**
         * correct any validation errors caused via DSL
         */
        internal fun correctErrors(): Builder = apply {
        }
    }
}
