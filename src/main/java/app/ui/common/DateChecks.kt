package app.ui.common

import dates.DateFormats
import org.joda.time.LocalDate

/**
 * Whether this stored day (yyyy-MM-dd) is more than a day ago; a blank or unreadable day counts as
 * long ago. Written from its caller (the debug list's campaign row); no first-commit file held it.
 */
fun String.isOlderThanOneDay(): Boolean {
    val day = runCatching { DateFormats.dayFormatter.parseLocalDate(this) }.getOrNull() ?: return true
    // Yesterday does not count as older; the day before yesterday does.
    return day.isBefore(LocalDate.now().minusDays(1))
}
