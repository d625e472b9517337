package util

import android.content.res.Resources
import android.util.TypedValue
import org.joda.time.DateTime
import org.joda.time.LocalDate

/** This many dp in pixels of the device's display, truncated. */
fun Int.dpToPixels(): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics).toInt()

/** Whether the ISO date-time [timeString] falls on today's date, in its own zone. */
fun isDateToday(timeString: String): Boolean {
    // DateTime.parse throws on a string that is not ISO.
    val time = DateTime.parse(timeString)
    // Today is taken in the device's default zone, and the story's date in the string's own
    // offset, so the two can disagree near midnight.
    return LocalDate().compareTo(LocalDate(time.millis, time.chronology)) == 0
}
