/*
 * Turns app-wide signals into one-shot events for the host screen. A network listener is added to
 * the monitor when the model is built and removed in onCleared; the monitor's lost and connected
 * callbacks set networkLostEvent and networkRestoredEvent. Bus notifications become
 * token-repository calls and localized toast text. startLoadingAds runs a repeating loop that
 * emits on refreshChannel, which banner code collects through refreshFlow.
 */
package app.home

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bundle.AppPreferences
import app.network.NetworkMonitor
import app.ui.common.LiveEvent
import app.auth2.MappingProvider
import com.bravevan.myapplication.R
import config.AdvanceRemoteConfig
import events.NotificationEvent
import events.NotificationsBus
import flags.FeatureFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import token.FirebaseTokenRepository

class AppViewModel(
    application: Application,
    appPreferences: AppPreferences,
    private val networkMonitor: NetworkMonitor,
    private val notificationsBus: NotificationsBus,
    private val adsRepository: MappingProvider,
    private val firebaseTokenRepository: FirebaseTokenRepository,
    private val remoteConfig: AdvanceRemoteConfig,
) : ViewModel() {
    val adsLoadedEvent: LiveEvent<Unit> = LiveEvent()

    val internetRestoredEvent: LiveEvent<Unit> = LiveEvent()

    val networkLostEvent: LiveEvent<Unit> = LiveEvent()

    val networkRestoredEvent: LiveEvent<Unit> = LiveEvent()

    val toastMessage: LiveEvent<String?> = LiveEvent()

    val bannerRefreshEvent: LiveEvent<Int> = LiveEvent()

    val dismissEvent: LiveEvent<Unit> = LiveEvent()

    /** The toast messages, under the name the host activity reads them by. */
    @Suppress("UNCHECKED_CAST")
    val message: LiveData<String> get() = toastMessage as LiveData<String>

    val toolbarChanged: LiveEvent<Unit> = LiveEvent()
    val linkRequested: LiveEvent<Pair<String, String>> = LiveEvent()
    val trackingStopped: LiveEvent<Unit> = LiveEvent()
    val searchRequested: LiveEvent<Unit> = LiveEvent()
    val adsVisible: LiveEvent<Boolean> = LiveEvent()

    /** A promotion e-mail link was opened; the launcher clears the stored campaign state. */
    val promoEmail: LiveEvent<Unit> = LiveEvent()

    /** Whether the launcher should show (true) the promotion screen. */
    val openPromo: LiveEvent<Boolean> = LiveEvent()

    /** Starts the banner loading that the ad consent allows (the refresh loop). */
    fun loadBaseOnGdprConsent() = startLoadingAds()

    /**
     * Keeps the running refresh loop, so that calling startLoadingAds again replaces that loop
     * instead of starting a second one.
     */
    private var adsJob: Job? = null

    /**
     * With replay = 1, a collector that subscribes after an emission still gets the latest Unit
     * straight away, so a banner created late refreshes at once.
     */
    val refreshChannel: MutableSharedFlow<Unit> = MutableSharedFlow(
        replay = 1,
    )

    val refreshFlow: SharedFlow<Unit> = refreshChannel

    private val networkCallback = NetworkListenerAdapter(this)

    /**
     * Starts ad rotation: triggers the first [refreshFlow] emission immediately, then repeats every
     * configured banner refresh interval read from [FeatureFlags].
     *
     * No-op when [AdvanceRemoteConfig.isAdsEnabled] is false.
     */
    fun startLoadingAds() {
        if (!remoteConfig.isAdsEnabled) return

        // The old loop is cancelled first, so repeated calls leave only one loop emitting.
        adsJob?.cancel()
        adsJob = viewModelScope.launch(Dispatchers.IO) {
            // Do not wait for the interval before the first refresh.
            refreshChannel.emit(Unit)

            while (true) {
                // The interval is read again on every pass, so a new flag value applies from the
                // next cycle. With 30000 ms, emissions come at 0 s, 30 s, 60 s and so on.
                val intervalMs = FeatureFlags.getInstance().getLong(
                    "adBannerRefreshInterval"
                )
                // delay is cancellable, so the endless loop stops when adsJob is cancelled or
                // viewModelScope is cleared.
                delay(intervalMs)
                refreshChannel.emit(Unit)
            }
        }
    }

    override fun onCleared() {
        // Removes the listener added in init; otherwise the monitor's callback list would keep a
        // reference to this cleared view model.
        networkMonitor.callbacks.remove(networkCallback)
    }

    init {
        // Registered once per instance; onCleared removes the same object.
        networkMonitor.callbacks.add(networkCallback)

        // viewModelScope runs on the main dispatcher, so setting LiveEvent values directly inside
        // the collector is allowed.
        viewModelScope.launch {
            notificationsBus.subscribe { event ->
                when (event) {
                    is NotificationEvent.InternetRestored -> internetRestoredEvent.value = Unit

                    is NotificationEvent.LoggedIn -> {
                        // The token repository is updated before the success toast is posted.
                        // Logout below follows the same order.
                        firebaseTokenRepository.onLogin()
                        toastMessage.value = application.getString(R.string.login_success)
                    }

                    is NotificationEvent.LoggedOut -> {
                        firebaseTokenRepository.onLogout()
                        toastMessage.value = application.getString(R.string.logout_success)
                    }

                    is NotificationEvent.Failure -> toastMessage.value =
                        application.getString(R.string.error_failed_to_load_content)

                    is NotificationEvent.Timeout -> toastMessage.value =
                        application.getString(R.string.error_internet_timeout)

                    else -> Unit
                }
            }
        }
    }
}
