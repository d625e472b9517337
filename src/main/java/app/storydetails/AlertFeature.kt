package app.storydetails

import com.bravevan.domain.model.ui.interest.Interest
import config.AdvanceRemoteConfig

/**
 * The story page's interest recommendation: on with the remote switch that also shows the drawer's
 * custom-alerts row (enableCustomAlerts). The app keeps no followed interests of its own (they are
 * the alert service's), so its saved list is empty.
 */
class AlertFeature(private val remoteConfig: AdvanceRemoteConfig) {
    fun isEnabled(): Boolean = remoteConfig.isCustomAlertEnabled()

    /**
     * Always empty, so no interest is held back as saved in the app.
     */
    fun getUserInterests(): List<Interest> = emptyList()
}
