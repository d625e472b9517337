package dates

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/** Date formats of the stored campaign and install dates. */
object DateFormats {
    /** A calendar day, as LocalDate.parse reads it back (e.g. 2025-05-12). */
    val dayFormatter: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")

    /** A day as the debug list shows it (e.g. May 12, 2025). */
    val SIMPLE_DATE: DateTimeFormatter = DateTimeFormat.forPattern("MMM d, yyyy")
}
