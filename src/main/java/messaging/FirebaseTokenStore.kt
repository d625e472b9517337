package messaging

import app.preferences.CampaignPreferences
import kotlinx.coroutines.CoroutineScope

/**
 * The cached push token, written from its caller (ActionCallback kind 1, which saves a token that
 * differs from the cached one in the store's own scope); the cache is the app's preferences, where
 * FirebaseTokenRepositoryImpl keeps the token under the same key.
 */
class FirebaseTokenStore(val preferences: CampaignPreferences, val scope: CoroutineScope) {

    fun saveToken(token: String?) {
        // apply() writes in the background. A null token removes the key, as SharedPreferences
        // putString does with null.
        preferences.sharedPreferences.edit().putString("FIREBASE_TOKEN_CACHE_TOKEN", token).apply()
    }
}
