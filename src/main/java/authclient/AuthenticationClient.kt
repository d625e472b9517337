package authclient

import auth0.Auth0Source
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.result.Credentials
import com.auth0.android.result.UserProfile

/** Auth0's authentication API for the app's tenant; each call throws AuthenticationException on failure. */
class AuthenticationClient(auth0Source: Auth0Source) {

    val account = auth0Source.account

    /**
     * One API client per instance, built from the same account exposed above.
     */
    private val apiClient = AuthenticationAPIClient(account)

    /**
     * await suspends the coroutine instead of blocking the thread.
     */
    suspend fun userInfo(accessToken: String): UserProfile = apiClient.userInfo(accessToken).await()

    suspend fun renewAuth(refreshToken: String): Credentials = apiClient.renewAuth(refreshToken).await()
}
