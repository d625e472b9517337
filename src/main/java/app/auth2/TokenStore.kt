/*
 * Stores the tokens and expiry time of a login result in the campaign shared preferences and
 * returns the access token as a Success. A null credentials object yields an UnauthorizedError
 * instead. Each value is written through its own edit, which is applied asynchronously.
 */
package app.auth2

import com.bravevan.domain.model.AdvanceError
import com.auth0.android.result.Credentials
import app.errors.UnauthorizedError
import app.preferences.CampaignPreferences
import resource.Resource

class TokenStore(val storage: CampaignPreferences) {

    fun persist(credentials: Credentials?): Resource<String> {

        if (credentials != null) {

            val preferences = storage.sharedPreferences

            preferences.edit().putString("AUTH0_ACCESS_TOKEN", credentials.accessToken).apply()

            preferences.edit().putString("AUTH0_ID_TOKEN", credentials.idToken).apply()

            // The refresh token is written only when it is present and not blank, so in any other
            // case an earlier stored refresh token stays in place.
            credentials.refreshToken?.let {

                if (!it.isNullOrBlank()) {
                    PreferenceWriter.putString(preferences, "AUTH0_REFRESH_TOKEN", credentials.refreshToken)
                }
            }

            // The expiry is stored as epoch milliseconds taken from the Date.
            preferences.edit().putLong("AUTH0_EXPIRES_AT", credentials.expiresAt.time).apply()

            return Resource.Success(credentials.accessToken)

        }

        return Resource.Error(AdvanceError(type = UnauthorizedError))
    }
}
