/*
 * Builds by hand the part of the app's object graph that sits behind the user service, for
 * Robolectric tests. The read-later repository, the Auth0 session, RevenueCat billing and
 * UserServiceImpl all share one in-memory Room database, one Ktor-based RemoteDataSource, one
 * remote config and one Unconfined coroutine scope. Kotlin initializes the properties in
 * declaration order, and later ones take earlier ones as arguments, so that order must be kept.
 * For example, session goes into billing both directly and through TokenSource, and userService
 * takes billing. Many collaborators get their own new AnalyticsConfig, TokenStore or
 * CampaignPreferences.
 */
package app.auth.session

import android.app.Application
import androidx.room.Room
import app.auth.LoginManagerImp
import app.auth2.TokenStore
import app.billing.revenuecat.RevenuecatRepositoryImp
import app.bundle.AppPreferences
import app.bundle.TermConfig
import app.cale.CaleDataSourceImp
import app.preferences.CampaignPreferences
import app.readlater.ReadLaterStore
import app.remote.RemoteReadLaterDataSourceImp
import app.repository.Auth0RepositoryImp
import app.repository.CaleRepositoryImp
import app.repository.ReadLaterRepositoryImp
import auth.Auth0Authenticator
import auth.Auth0TokenRefresher
import auth.CaleAuthenticator
import auth0.Auth0Source
import authclient.AuthenticationClient
import com.bravevan.cache.database.AppDatabase
import com.bravevan.networkcore.datasource.RemoteDataSource
import config.AdvanceRemoteConfig
import config.AnalyticsConfig
import core.inject.InstanceHolder
import datasource.PurchaseVerificationDataSourceImp
import engine.HttpEngine
import events.NotificationsBus
import httpconfig.HttpClientSetup
import io.ktor.client.HttpClient
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import piano.PianoPurchaseRepository
import piano.PianoPurchaseSource
import piano.TermsVerifier
import token.TokenSource

/** The user-service part of the object graph, built with the arguments AppComponent passes (idx 0, 10, 12, 17). */
class AppServices(val context: Application) {
    /**
     * This is a function, so each call makes a new CampaignPreferences. Every one wraps the same
     * named preferences file (mode 0 is private), so a value written through one is read through
     * the others.
     */
    fun prefs() = CampaignPreferences(context, context.getSharedPreferences("com.bravevan.prefs", 0))

    /**
     * With Unconfined, launched coroutines run in the caller's thread until their first
     * suspension. Tests can therefore see emissions without advancing a dispatcher.
     */
    val scope = CoroutineScope(Dispatchers.Unconfined)
    val remoteConfig = AdvanceRemoteConfig()
    val notificationsBus = NotificationsBus()
    /**
     * The database lives in memory, so each AppServices starts empty. Main-thread queries are
     * allowed because Robolectric tests run on the main thread.
     */
    val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val remote = RemoteDataSource(HttpClient(HttpEngine, HttpClientSetup(6)))
    private val articles =
        ReadLaterRepositoryImp(prefs(), database.storyDao(), RemoteReadLaterDataSourceImp(remote), AnalyticsConfig(), scope)
    private val authClient = AuthenticationClient(Auth0Source.create("tenant.auth.example"))

    /**
     * session must be declared before billing and userService, because both read it while they are
     * being constructed.
     */
    val session = Auth0RepositoryImp(
        context, AnalyticsConfig(), prefs(), AppPreferences(AnalyticsConfig()), ReadLaterStore(articles),
        InstanceHolder(Provider { articles }), TokenStore(prefs()),
        CaleAuthenticator(CaleRepositoryImp(CaleDataSourceImp(remote), AnalyticsConfig(), prefs()), prefs()),
        Auth0Authenticator(authClient, prefs()), Auth0TokenRefresher(authClient, prefs(), TokenStore(prefs())),
        remoteConfig, scope,
    )
    private val termsVerifier =
        TermsVerifier(prefs(), PianoPurchaseSource(PianoPurchaseRepository(PurchaseVerificationDataSourceImp(remote))))

    val billing = RevenuecatRepositoryImp(
        context, TermConfig(remoteConfig), remoteConfig, TokenSource(session), termsVerifier, session,
        AnalyticsConfig(), prefs(), remoteConfig, scope,
    )
    /**
     * The LoginManagerImp built here is the only component in this graph that is given
     * notificationsBus.
     */
    val userService = UserServiceImpl(
        ReadLaterStore(articles), AppPreferences(AnalyticsConfig()), prefs(), termsVerifier, billing,
        LoginManagerImp(AnalyticsConfig(), session, notificationsBus, scope), TokenSource(session), AnalyticsConfig(),
        remoteConfig, scope,
    )
}
