/*
 * Fetches the profile for an access token, writes its id under two keys and its email to the
 * campaign preferences, then returns it; an Auth0 authentication failure becomes an Authentication
 * error.
 */
package auth

import app.preferences.CampaignPreferences
import authclient.AuthenticationClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.result.UserProfile
import com.bravevan.domain.model.AdvanceError
import domain.error.ErrorType
import resource.Resource

/** Loads the signed-in user's profile after a login and stores who the user is. */
class Auth0Authenticator(
    private val authenticationClient: AuthenticationClient,
    private val preferences: CampaignPreferences,
) {

    suspend fun retrieve(accessToken: String): Resource<UserProfile> = try {
        val profile = authenticationClient.userInfo(accessToken)
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        preferences.preferences.edit()
            .putString("USER_UID_CODE_KEY", profile.getId())
            .putString("AUTH0_PROFILE_ID", profile.getId())
            .putString("USER_EMAIL_CODE_KEY", profile.email)
            .apply()
        Resource.Success(profile)
    } catch (e: AuthenticationException) {
        // Only AuthenticationException is caught here; any other exception reaches the caller.
        Resource.Error(AdvanceError(message = e.getDescription(), throwable = e, errorType = ErrorType.Authentication))
    }
}
