package settings

import access.AccessState
import android.app.Application
import android.net.Uri
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.revenuecat.BillingRepository
import app.preferences.CampaignPreferences
import app.ui.common.LiveEvent
import callback.OperationResultListener
import com.bravevan.myapplication.R
import com.bravevan.events.AdvanceEvent
import com.bravevan.myapplication.ui.setting.Key
import com.bravevan.myapplication.ui.setting.SettingsEventCollector
import errors.LogoutException
import events.NotificationsBus
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * The settings screen's state: the rows for the reader as they are now (signed in or not,
 * subscriber or not, the switches' stored values), and the events the screen shows.
 */
class SettingsViewModel(
    private val application: Application,
    val accessState: AccessState,
    private val preferences: CampaignPreferences,
    val notificationsBus: NotificationsBus,
    val subscriptionRepository: BillingRepository,
) : ViewModel() {

    /** Opens the pages the rows link to, through [navigateToUrl]. */
    inner class Navigator {
        fun openUrl(url: String) {
            navigateToUrl.value = url
        }
    }

    /**
     * Built before navigateToUrl is set; openUrl reads that field only when called, after
     * construction ends.
     */
    val navigator = Navigator()

    // One-shot events: a view the screen builds again (back from a page it opened) must not get them again.
    val navigateToUrl = LiveEvent<String>()
    val confirmDialog = LiveEvent<Pair<String, String>>()
    val messageDialog = LiveEvent<Pair<String, String>>()
    val showToastWithMessage = LiveEvent<String>()
    val liveBackPress = LiveEvent<Unit>()
    val showTimePickerDialog = LiveEvent<Unit>()
    val backPressedCallbackStatus = MutableLiveData<Boolean>()
    val showSnackbar = LiveEvent<String>()

    /** The rows to show. */
    val update = MutableLiveData<List<ListItem>>()

    /** The account was deleted. */
    val settingsEvent = LiveEvent<Unit>()

    /** Purchases were restored. */
    val dialogEvent = LiveEvent<Unit>()

    /** The store's page for managing the reader's subscription. */
    val cancelSubscriptionUrl = MutableLiveData<Uri>()

    /** Opens the store's subscription page now (the billing stream's SubscriptionManage). */
    val openUriEvent = LiveEvent<Uri>()

    /** The app's version, as its package states it. */
    val version: String
        get() = application.packageManager.getPackageInfo(application.packageName, 0).versionName.orEmpty()

    /**
     * Property initializers and init run in source order, so every field above is set before a
     * collector can post.
     */
    init {
        // A notification-settings change or a login on the app's bus reloads the rows.
        viewModelScope.launch { SettingsViewModelInitializer(this@SettingsViewModel).initialize() }
        // The account's events on billing's stream: RevenueCat's customer info, the store's page, a refresh.
        viewModelScope.launch { SettingsSubscriptionCollector(this@SettingsViewModel).collect() }
        // Only AdvanceEvent instances reach SettingsEventCollector; any other event type is
        // filtered out here.
        viewModelScope.launch { subscriptionRepository.events.filterIsInstance<AdvanceEvent>().collect(SettingsEventCollector(this@SettingsViewModel)) }
    }

    /**
     * loadSettings, refresh and clearSettings all rebuild the whole list; none keeps rows from the
     * last one.
     */
    fun loadSettings() = fillSettingItem()

    fun refresh() = fillSettingItem()

    /** After a logout: the rows of a signed-out reader. */
    fun clearSettings() = fillSettingItem()

    /** Ends the reader's session; [listener] hears how it went. */
    fun logout(listener: OperationResultListener<Void?, LogoutException>) {
        // Exactly one of onError or onSuccess is called: a throw from setLoggedIn returns before
        // onSuccess.
        try {
            accessState.setLoggedIn(false)
        } catch (e: Exception) {
            listener.onError(LogoutException(e))
            return
        }
        listener.onSuccess(null)
    }

    /** Builds the rows from the reader's state and the stored switch values. */
    fun fillSettingItem() {
        val rows = mutableListOf<ListItem>()
        rows += TitleItem(application.getString(R.string.settings_account))
        if (accessState.isLoggedIn()) {
            rows += TextSetting(application.getString(R.string.settings_my_account))
            // isSubscribed is asked only for signed-in readers; a signed-out subscriber gets the
            // sign-in row instead.
            if (accessState.isSubscribed()) rows += SubscriberSetting
            rows += LinkSetting(application.getString(R.string.settings_sign_out))
        } else {
            rows += SignInSetting
        }
        rows += TitleItem(application.getString(R.string.settings_preferences))
        // Read from the system on every rebuild, so a change made in system settings shows next
        // time.
        rows += SwitchSetting(
            application.getString(R.string.settings_notifications),
            NotificationManagerCompat.from(application).areNotificationsEnabled(),
            Key.NOTIFICATION,
        )
        rows += SwitchSetting(application.getString(R.string.settings_night_mode), preferences.isNightModeEnabled, Key.NIGHT_MODE)
        // A missing AD_USER_INFORMATION key reads as false, so the switch starts off.
        rows += SwitchSetting(
            application.getString(R.string.settings_ad_user_information),
            preferences.preferences.getBoolean("AD_USER_INFORMATION", false),
            Key.AD,
        )
        rows += TitleItem(application.getString(R.string.settings_support))
        rows += FeedbackSetting
        // The debug row (view type 4): opens the debug menu.
        rows += DividerSetting()
        rows += TitleItem(application.getString(R.string.settings_version, version))
        // LiveData.setValue requires the main thread, so run fillSettingItem there or it throws.
        update.value = rows
    }
}
