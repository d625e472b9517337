package app.auth

import config.AnalyticsConfig
import events.NotificationEvent
import events.NotificationsBus
import app.player.control.ControlState
import domain.contract.ReadItLaterStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class LoginManagerImp(
    appScopedAnalytics : AnalyticsConfig,
    private val auth0Repository: ReadItLaterStore,
    private val notificationsBus: NotificationsBus,
    private val scope: CoroutineScope
) : ControlState {

    private val events: MutableSharedFlow<NotificationEvent>

    override fun getState(): MutableSharedFlow<NotificationEvent> =
        events

    override fun isActive(): Boolean =
        auth0Repository.isLoaded

    /**
     * Sets the login state. Going active announces the login on the bus; going inactive logs the
     * repository out, then publishes and emits the logout events.
     */
    override fun setActive(active: Boolean) {
        if (active) {
            notificationsBus.publish(NotificationEvent.LoggedIn)
            return
        }
        // The repository is logged out before any event goes out, so listeners reacting to the
        // logout see the cleared state.
        auth0Repository.logout()
        notificationsBus.publish(NotificationEvent.SessionCleared)
        notificationsBus.publish(NotificationEvent.LoggedOut)
        // Emission runs in the scope because emit suspends; with no replay, collectors that
        // subscribe later miss this event.
        scope.launch { events.emit(NotificationEvent.LoggedOut) }
    }

    /** Emits the reset event on the shared flow. */
    override fun reset() {
        scope.launch { events.emit(NotificationEvent.ResetRequested) }
    }

    init {
        // A shared flow with no replay and no buffer, so emit suspends until every current
        // collector has taken the event.
        events = MutableSharedFlow()
    }
}
