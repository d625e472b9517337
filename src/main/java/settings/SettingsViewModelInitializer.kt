package settings

import events.NotificationEvent

class SettingsViewModelInitializer (
    private val viewModel: SettingsViewModel
) {
    /**
     * Suspends for as long as the bus emits; Changed and LoggedIn events (the rows follow a login)
     * trigger a refresh, all others are dropped.
     */
    suspend fun initialize() {
        viewModel.notificationsBus.collect { event ->
            if (event is NotificationEvent.Changed || event is NotificationEvent.LoggedIn) {
                viewModel.refresh()
            }
        }
    }

}
