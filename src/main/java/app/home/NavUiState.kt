package app.home

import android.app.Application
import androidx.lifecycle.ViewModel
import app.preferences.CampaignPreferences
import app.promotion.CampaignRepository
import app.ui.common.LiveEvent
import com.google.android.gms.ads.MobileAds
import config.AdvanceRemoteConfig
import notification.NotificationPermission
import system.NotificationPermissionImp
import token.FirebaseTokenRepository

/**
 * The launcher's settings state: the stored preferences (dark mode, ad consent), the forced-upgrade
 * prompt, the ad SDK start and what the launcher mirrors into the user's profile record.
 */
class NavUiState(
    private val application: Application,
    val preferences: CampaignPreferences,
    private val remoteConfig: AdvanceRemoteConfig,
    private val firebaseTokenRepository: FirebaseTokenRepository,
    val campaignRepository: CampaignRepository,
) : ViewModel() {

    /** The upgrade message, and whether the upgrade is forced. */
    val forceUpgradeEvent = LiveEvent<Pair<String, Boolean>>()

    /** Each time the launcher comes back to the front, its push token is registered again. */
    val lifecycleTracker = LifecycleTracker()

    /**
     * Built from the application rather than an activity, so holding it keeps no screen alive.
     */
    val profileTracker = ProfileTracker(NotificationPermissionImp(application), AppInfoProvider(preferences))

    /** Starts the ad SDK; the launcher calls it only when ads are enabled. */
    fun initAds() {
        // This is the only place the view model starts the ad SDK, always with the application
        // context.
        MobileAds.initialize(application)
    }

    /**
     * An inner class, so it reaches this view model's token repository. Every onResume sends the
     * token again, with no check for one already sent.
     */
    inner class LifecycleTracker {
        fun onResume() {
            firebaseTokenRepository.sendToken()
        }
    }

    /**
     * A plain holder of its two dependencies; it does nothing by itself.
     */
    class ProfileTracker(val notificationPermission: NotificationPermission, val appInfoProvider: AppInfoProvider)

    class AppInfoProvider(val appPreferences: CampaignPreferences)
}
