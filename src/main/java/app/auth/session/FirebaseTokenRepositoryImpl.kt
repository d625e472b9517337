/*
 * Registers and unregisters the device's Firebase messaging token with a notification service, and
 * keeps the last registered token and its registration time in CampaignPreferences. addToken acts
 * only for a logged-in user, and only when no timestamp is stored or the stored one is more than
 * 30 days old. removeToken sends the cached token for removal. Both go through manageToken, and
 * only a successful Result updates the cache, so a failed request leaves the cache as it was and
 * addToken tries again on its next call.
 */
package app.auth.session

import access.AccessState
import app.coroutines.CoroutineContextHolder
import app.repository.InterestService
import app.preferences.CampaignPreferences
import app.preferences.putString
import config.AnalyticsConfig
import token.FirebaseTokenRepository
import com.bravevan.domain.firebase.ManageFirebaseTokenAction
import com.google.firebase.messaging.FirebaseMessaging
import java.time.Duration
import java.time.Instant
import java.util.Date
import kotlinx.coroutines.launch

class FirebaseTokenRepositoryImpl(
    private val localDataSource: CampaignPreferences,
    analyticsConfig: AnalyticsConfig,
    private val interestService: InterestService,
    private val scope: CoroutineContextHolder,
    private val userService: AccessState
) : FirebaseTokenRepository {

    override fun addToken() {
        if (!userService.isLoggedIn()) return
        val sp = localDataSource.preferences
        val lastCache = sp.getLong("FIREBASE_TOKEN_CACHE_TIMESTAMP", 0L)
        // toDays truncates, so a cache 30 days and 23 hours old yields 30 and is skipped, while 31
        // full days yields 31 and triggers re-registration.
        val daysDiff = Duration.between(Instant.ofEpochMilli(lastCache), Instant.now()).toDays()

        // Re-register the token when the cached one is older than 30 days or was never stored
        if (daysDiff > 30 || lastCache == 0L) {
            // Fetching the token is asynchronous, and manageToken suspends, so the success
            // listener launches the service call on scope.
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener { token ->
                    scope.launch {
                        val authId = localDataSource.getAuthIdToken()
                        val result = manageToken(authId, token!!, ManageFirebaseTokenAction.ADD)
                        if (result.isSuccess) {
                            localDataSource.preferences.edit().putString("FIREBASE_TOKEN_CACHE_TOKEN", token).apply()
                            val time = Date().time
                            localDataSource.preferences.edit().putLong("FIREBASE_TOKEN_CACHE_TIMESTAMP", time).apply()
                        }
                    }
                }
                .addOnFailureListener { }
        }
    }

    override fun removeToken() {
        scope.launch {
            val authId = localDataSource.getAuthIdToken()
            val previousToken = localDataSource.preferences.getString("FIREBASE_TOKEN_CACHE_TOKEN", null)
            val regToken = previousToken ?: ""
            val result = manageToken(authId, regToken, ManageFirebaseTokenAction.REMOVE)
            // Resetting the timestamp to 0 makes the next addToken re-register at once, and the
            // stored AUTH0_ID_TOKEN is cleared as well.
            if (result.isSuccess) {
                localDataSource.preferences.putString("FIREBASE_TOKEN_CACHE_TOKEN", "")
                val preferences = localDataSource.preferences
                preferences.edit().putLong("FIREBASE_TOKEN_CACHE_TIMESTAMP", 0L).apply()
                preferences.edit().putString("AUTH0_ID_TOKEN", null).apply()
            }
        }
    }

    private suspend fun manageToken(
        authId: String?,
        regToken: String?,
        action: ManageFirebaseTokenAction
    ): Result<Unit> {
        // Any exception thrown by post becomes a failed Result instead of propagating to the
        // caller; the action is sent lowercased, so ADD is sent as add.
        return runCatching {
            interestService.post("https://notifications.example/user/manage/reg-token", mapOf(
                "affiliate" to "al",
                "id_token" to authId,
                "reg_token" to regToken,
                "action" to action.name.lowercase()
            ))
        }
    }
}
