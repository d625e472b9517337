/*
 * Shows an exclusive-gift row: an icon, then a localized expiry line whose date is converted from
 * the item's expiresOn timestamp into a short month, day and year form.
 */
package app.stories2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.myapplication.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import theme.AppTypography

@Composable
fun StoryExclusiveBadge(
    item: StoryItem
) {
    Row(
        modifier = Modifier
            .padding(start = 16.dp, top = 10.dp, end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = R.drawable.ic_spot.let { painterResource(it) },
            contentDescription = "Exclusive gift",
            modifier = Modifier.padding(5.dp)
        )
        Spacer(Modifier.width(12.dp))
        val context = LocalContext.current
        // The input pattern treats Z as a literal, so setting the zone to UTC is what makes the
        // parsed instant UTC; without it the time would be read in the device zone.
        val sdf = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        // expiresOn must match the pattern exactly; SimpleDateFormat.parse throws ParseException
        // otherwise.
        val date: Date = sdf.parse(item.expiresOn)
        // Output uses the default time zone, so near midnight UTC the shown day can differ from
        // the day written in expiresOn.
        val outputFormat = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
        Text(
            text = context.getString(R.string.gift_expires_on, outputFormat.format(date)),
            color = MaterialTheme.colorScheme.onSurface,
            letterSpacing = 0.0143f.sp,
            style = AppTypography.labelMedium
        )
    }


}
