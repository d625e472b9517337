/*
 * Collects recommendation-prompt statistics and publishes each one as text through its own
 * `LiveEvent`. `refreshStats` reads hour and count values from `remoteConfig` and two entries from
 * the campaign preferences, then converts them to strings. The events receive nothing until
 * `refreshStats` is called.
 */
package app.debug2

import android.text.format.DateUtils
import androidx.lifecycle.ViewModel
import app.preferences.CampaignPreferences
import app.ui.common.LiveEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RecommendationPromptViewModel(
    val campaignPreferences: CampaignPreferences,
    private val remoteConfig: FirestoreService
) : ViewModel() {
    val totalHours = LiveEvent<String>()
    val sessionHours = LiveEvent<String>()

    val launchCount = LiveEvent<String>()
    val promptCount = LiveEvent<String>()

    val lastPromptDate = LiveEvent<String>()
    val dismissalCount = LiveEvent<String>()

    fun refreshStats() {
        // With integer millisecond values the division truncates to whole hours, e.g. 5,400,000 /
        // 3,600,000 gives "1".
        totalHours.value = (remoteConfig.getTotalMillis() / DateUtils.HOUR_IN_MILLIS).toString()
        sessionHours.value = (remoteConfig.getSessionMillis() / DateUtils.HOUR_IN_MILLIS).toString()
        launchCount.value = remoteConfig.getLaunchCount().toString()
        promptCount.value = remoteConfig.getPromptCount().toString()

        var date = ""
        val lastPromptMillis = campaignPreferences.preferences.getLong("LAST_RECOMMENDATION_PROMPT_DATE", 0)
        // A stored value of 0, which is also the default when the key is absent, means no prompt
        // was recorded, so the date is left blank.
        if (lastPromptMillis != 0L) {
            // The pattern gives day/month/year followed by a 24-hour time with seconds.
            date = SimpleDateFormat("dd/MM/yyyy, HH:mm:ss", Locale.getDefault())
                .format(Date(lastPromptMillis))
        }
        lastPromptDate.value = date

        // A missing key reads as 0.
        val dismissals = campaignPreferences.preferences.getInt("RECOMMENDATION_DISMISSAL_COUNT", 0)
        dismissalCount.value = dismissals.toString()
    }
}
