package app.auth0

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.common.LiveEvent
import authclient.AuthenticationClient as AuthClient
import domain.contract.ReadItLaterStore
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import state.Resource

class Auth0ViewModel(
    private val auth0: AuthClient,
    private val repositoryProvider: inject.ValueHolder<ReadItLaterStore>,
    private val auth0Repository: ReadItLaterStore,
    private val notificationsBus: events.NotificationsBus,
    private val userService: access.AccessState,
) : ViewModel() {

    val errorMessage = LiveEvent<String>()

    val loginSucceeded = LiveEvent<Unit>()
    val completed = LiveEvent<Unit>()
    val cancelled = LiveEvent<Unit>()
    /**
     * Collection runs in viewModelScope and stops when the view model is cleared; every state the
     * store emits is turned into one of the events below.
     */
    init {
        viewModelScope.launch {
            // The store is taken from the holder, not from auth0Repository, so its state stream is
            // the one observed.
            repositoryProvider.value.getState().collect(LoginStateCollector())
        }
    }

    private inner class LoginStateCollector : FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {

            // A Resource subtype not listed here produces no event.
            when (value) {
                is Resource.Completed -> {
                    completed.send(Unit)
                }
                is Resource.Error -> {
                    // A null error or an unlisted type sends nothing, so the screen gets no
                    // message for it.
                    when (value.error?.type) {
                        is notifications.NotificationEvent.SaveUserError -> {
                            errorMessage.send("Not able to save user information")
                        }
                        is notifications.NotificationEvent.GenericError -> {
                            errorMessage.send("Error")
                        }

                        is notifications.NotificationEvent.GetUserError -> {
                            errorMessage.send("Not able to get user information")
                        }
                        is notifications.NotificationEvent.SyncError -> {
                            errorMessage.send("Not able to sync with backend")
                        }
                        is notifications.NotificationEvent.ProviderError -> {
                            errorMessage.send("Login Error from provider")
                        }
                        is notifications.NotificationEvent.Success -> {
                            // The logging-in flag is cleared before the success event goes out, so
                            // observers of loginSucceeded already see it as false.
                            userService.setLoggingIn(false)
                            loginSucceeded.send(Unit)

                        }
                    }
                }
                is Resource.Cancelled -> {
                    cancelled.send(Unit)
                }
            }
        }
    }
}
