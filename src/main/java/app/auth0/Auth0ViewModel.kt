/*
 * Turns the login state of the store held by the injected provider into one-shot UI events. On
 * creation it collects that flow in the view model's scope. Each Success clears the logging-in
 * flag and sends loginSucceeded. Each Error sends exactly one message on errorMessage, and the
 * error's kind picks which message.
 */
package app.auth0

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.common.LiveEvent
import app.errors.UnauthorizedError
import domain.error.ErrorType
import events.AppEvent
import authclient.AuthenticationClient as AuthClient
import domain.contract.ReadItLaterStore
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import resource.Resource

class Auth0ViewModel(
    val auth0: AuthClient,
    private val repositoryProvider: inject.ValueHolder<ReadItLaterStore>,
    val auth0Repository: ReadItLaterStore,
    private val notificationsBus: events.NotificationsBus,
    private val userService: access.AccessState,
) : ViewModel() {

    val errorMessage = LiveEvent<String>()

    val loginSucceeded = LiveEvent<Unit>()
    val completed = LiveEvent<Unit>()
    val cancelled = LiveEvent<Unit>()
    val events = LiveEvent<AppEvent>()
    init {
        // Collection lasts as long as viewModelScope, so it stops when the view model is cleared.
        // The store is taken from the holder once, when collection starts.
        viewModelScope.launch {
            repositoryProvider.value.state.collect(LoginStateCollector())
        }
    }

    private inner class LoginStateCollector : FlowCollector<Resource<Boolean>> {
        override suspend fun emit(value: Resource<Boolean>) {

            // A Resource subtype not listed here (Loading) produces no event.
            when (value) {
                is Resource.Success -> {
                    // The logging-in flag is cleared before the success event is sent.
                    userService.setLoggingIn(false)
                    loginSucceeded.send(Unit)
                }
                is Resource.Error -> {
                    // Failures of the provider (the web login, the user info) and of saving the
                    // tokens have their own message; any other is a generic error.
                    when {
                        // This check comes first, so an error that matches both conditions gets
                        // the saving message rather than the provider message.
                        value.error?.type == UnauthorizedError -> {
                            errorMessage.send("Not able to save user information")
                        }
                        value.error?.errorType == ErrorType.Authentication -> {
                            errorMessage.send("Login Error from provider")
                        }
                        else -> {
                            errorMessage.send("Error")
                        }
                    }
                }
                else -> Unit
            }
        }
    }
}
