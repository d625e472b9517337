package app.util2

import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.PeriodType
import org.joda.time.format.DateTimeFormat

/**
 * The members of AppHelpers that the analytics providers call. AppHelpers itself is a grab-bag of
 * library internals and stays out of the build; these are its bodies, on the public Joda-Time API.
 */
object AnalyticsHelpers {

    /**
     * An empty suffix still adds the underscore: "home" with "" gives "home_".
     */
    fun String.joinWithUnderscore(other: String?): String {
        // A null suffix leaves the receiver unchanged, with no underscore added.
        return other?.let { this + '_' + it } ?: this
    }

    // Period from the parsed date to today as weeks * 7 + days; 0 when empty or unparseable.
    fun daysSince(dateString: String): Int {
        // An empty string returns 0 without building a parser.
        if (dateString.isEmpty()) return 0

        // Declared outside the try; the catch returns before they are read.
        val days: Int
        val weeks: Int
        try {
            // Today is formatted and parsed back, so both ends are dates built by the same
            // parser.
            val dateParser = DateTimeFormat.forPattern("yyyy-MM-dd")
            val currentDate = dateParser.print(DateTime())
            val start = dateParser.parseDateTime(dateString)
            val end = dateParser.parseDateTime(currentDate)

            // With years and months removed, the span is only weeks and days. A 40-day gap is 5
            // weeks 5 days, giving 40; a future date gives a negative count.
            val period = Period(start, end, PeriodType.standard().withYearsRemoved().withMonthsRemoved())
            days = period.days
            weeks = period.weeks
        } catch (e: Exception) {
            // Any parsing or period failure yields 0, the same result as an empty input.
            return 0
        }
        // Example: a period of 2 weeks and 3 days gives 17.
        return weeks * 7 + days
    }
}
