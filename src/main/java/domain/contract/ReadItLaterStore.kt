package domain.contract

import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import kotlinx.coroutines.flow.SharedFlow
import resource.Resource

/**
 * Contract for the login session store: its state stream, whether a session is loaded, logout and
 * the callback that receives the login result.
 */
interface ReadItLaterStore {

  val state: SharedFlow<Resource<Boolean>>

  val isLoaded: Boolean
  fun logout()
  fun getAuthenticationCallback(): Callback<Credentials, AuthenticationException>
  suspend fun load(): Any
}
