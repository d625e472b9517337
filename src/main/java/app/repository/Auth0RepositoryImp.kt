/*
 * Keeps the Auth0 sign-in session that gates read-it-later sync. It reports whether tokens are
 * stored, restores a session on load, and clears it on logout. After a sign-in it runs user-info
 * lookup, then a subscription check, then sync scheduling. Results reach observers as
 * Resource<Boolean> events on the state flow, emitted on the shared scope. The sign-in path runs
 * from AuthenticationCallback through getUserInfoCommand and syncSubscriptionStatus to
 * refreshReadItLater, which starts the periodic worker that logout cancels by the same unique
 * name.
 */
package app.repository

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import config.AnalyticsConfig
import app.bundle.AppPreferences
import app.di.AppContext
import com.bravevan.data.restructure.worker.ReadItLaterSyncWorker
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import core.inject.InstanceHolder
import auth.Auth0Authenticator
import auth.CaleAuthenticator as SubscriptionChecker
import auth.Auth0TokenRefresher as TokenRefresher
import app.auth2.TokenStore
import config.AdvanceRemoteConfig
import app.preferences.CampaignPreferences
import app.readlater.ReadLaterStore
import domain.contract.ArticleRepository
import domain.contract.ReadItLaterStore
import resource.Resource
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class Auth0RepositoryImp(
    private val context: AppContext,
    configManager: AnalyticsConfig,
    private val sessionStore: CampaignPreferences,
    appPreferences: AppPreferences,
    private val remoteDataSource: ReadLaterStore,

    // Service Dependencies
    private val tokenProvider: InstanceHolder<ArticleRepository>,
    val credentialsMapper: TokenStore,
    private val subscriptionChecker: SubscriptionChecker,
    private val userInfoService: Auth0Authenticator,
    private val tokenRefresher: TokenRefresher,
    private val networkMonitor: AdvanceRemoteConfig,

    val scope: CoroutineScope
) : ReadItLaterStore {

    /**
     * Built with no replay or buffer, so an event emitted while nobody collects state is lost, and
     * emit suspends until current collectors take it.
     */
    private val _eventFlow = MutableSharedFlow<Resource<Boolean>>()
    override val state = _eventFlow

    override val isLoaded: Boolean
        get() {
            // Both the id token and the stored access token must be non-blank; a missing access
            // token string falls back to empty, so it counts as not loaded.
            val hasToken = !sessionStore.getAuthIdToken().isBlank()
            val hasAccessToken = !(sessionStore.preferences.getString("AUTH0_ACCESS_TOKEN", "") ?: "").isBlank()
            return hasToken && hasAccessToken
        }

    override fun logout() {
        val preferences = sessionStore.preferences

        // Each key is written in its own edit and apply; tokens and email are removed with null,
        // while expiry becomes 0 and the UID and profile id become empty strings.
        preferences.edit().putBoolean("SUBSCRIPTION_STATUS", false).apply()
        preferences.edit().putString("USER_PIANO_TOKEN", null).apply()
        preferences.edit().putLong("AUTH0_EXPIRES_AT", 0L).apply()
        preferences.edit().putString("AUTH0_REFRESH_TOKEN", null).apply()
        preferences.edit().putString("AUTH0_ACCESS_TOKEN", null).apply()
        preferences.edit().putString("USER_EMAIL_CODE_KEY", null).apply()
        preferences.edit().putString("USER_UID_CODE_KEY", "").apply()
        preferences.edit().putString("AUTH0_PROFILE_ID", "").apply()

        // This name must match the one used in refreshReadItLater, or the periodic sync would keep
        // running after logout.
        WorkManager.getInstance(context).cancelUniqueWork("read_it_later_sync_work")

        // Clearing the saved flags runs asynchronously on scope, so logout returns before it finishes.
        scope.launch {
            tokenProvider.instance.fetchArticles()
        }
    }

    override fun getAuthenticationCallback(): Callback<Credentials, AuthenticationException> = AuthenticationCallback(this)

    override suspend fun load(): Boolean {
        // Only a successful refresh goes on to the subscription check; an error also clears the
        // session through logout, and Loading just reports false.
        val result = tokenRefresher.retrieve()
        return when (result) {
            is Resource.Success -> checkSubscriberCommand()
            is Resource.Error -> {
                logout()
                false
            }
            is Resource.Loading -> false
        }
    }

    fun broadcastEvent(event: Resource<Boolean>) {
        // Emitting runs in a coroutine, so callers never suspend even when collectors are slow.
        scope.launch {
            _eventFlow.emit(event)
        }
    }

    internal suspend fun checkSubscriberCommand(): Boolean {
        val result = subscriptionChecker()
        // Any result other than Success counts as not subscribed.
        return if (result is Resource.Success) result.data else false
    }

    suspend fun syncSubscriptionStatus() {
        val activePianoToken = networkMonitor()
        // When this check returns true, sync starts without asking subscriptionChecker; otherwise
        // a Success from the checker starts sync even when its data is false.
        if (activePianoToken) {
            refreshReadItLater()
        } else {
            val result = subscriptionChecker()
            when (result) {
                is Resource.Success -> refreshReadItLater()
                is Resource.Error -> broadcastEvent(result)
                is Resource.Loading -> Unit
            }
        }
    }

    internal suspend fun getUserInfoCommand(accessToken: String) {
        // Success starts the subscription and sync step; Error is forwarded to observers
        // unchanged.
        val result = userInfoService.retrieve(accessToken)
        when (result) {
            is Resource.Success -> syncSubscriptionStatus()
            is Resource.Error -> broadcastEvent(result)
            is Resource.Loading -> Unit
        }
    }

    internal suspend fun refreshReadItLater() {
        // One sync runs right away, and the periodic worker below handles the later ones.
        remoteDataSource.readLaterRepository.syncNow()
        val networkConstraint = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // 15 minutes
        val workRequest = PeriodicWorkRequestBuilder<ReadItLaterSyncWorker>(
            900000L,
            TimeUnit.MILLISECONDS
        )
            .setConstraints(networkConstraint)
            .build()

        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "read_it_later_sync_work",
            ExistingPeriodicWorkPolicy.UPDATE,
            workRequest
        )
        // The success event is sent only after the immediate sync call returns and the worker is
        // enqueued.
        broadcastEvent(Resource.Success(true))
    }
}
