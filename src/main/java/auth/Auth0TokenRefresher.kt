package auth

import app.auth2.TokenStore
import app.preferences.CampaignPreferences
import authclient.AuthenticationClient
import com.auth0.android.authentication.AuthenticationException
import com.bravevan.domain.model.AdvanceError
import domain.error.ErrorType
import resource.Resource

/** Renews the session with the stored refresh token; the new tokens are stored by [tokenStore]. */
class Auth0TokenRefresher(
    private val authenticationClient: AuthenticationClient,
    private val preferences: CampaignPreferences,
    private val tokenStore: TokenStore,
) {

    /** The new access token, or an error when there is no refresh token or Auth0 refuses it. */
    suspend fun retrieve(): Resource<String> {
        val refreshToken = preferences.preferences.getString("AUTH0_REFRESH_TOKEN", null)
        // A missing or blank token fails at once, with no network call and no message or
        // throwable.
        if (refreshToken.isNullOrBlank()) {
            return Resource.Error(AdvanceError(errorType = ErrorType.Authentication))
        }
        return try {
            // The persisted result is returned as it is, so tokenStore decides what success
            // carries.
            tokenStore.persist(authenticationClient.renewAuth(refreshToken))
        } catch (e: AuthenticationException) {
            // Exceptions of other types propagate to the caller.
            Resource.Error(AdvanceError(message = e.getDescription(), throwable = e, errorType = ErrorType.Authentication))
        }
    }
}
