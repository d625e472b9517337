/*
 * Checks what the UserServiceImpl built by AppServices reports about sign-in and subscription,
 * running under Robolectric.
 */
package app.auth.session

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth2.TokenStore
import com.auth0.android.result.Credentials
import events.NotificationEvent
import java.util.Date
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccessStateTest {
    /**
     * JUnit creates a new instance for each test method, so each test builds its own graph and
     * in-memory database.
     */
    private val services = AppServices(ApplicationProvider.getApplicationContext())
    private val userService = services.userService

    @Test
    fun aSignedOutUserIsNotSubscribed() {
        // A subscription stored by an earlier session does not count while signed out.
        services.prefs().preferences.edit().putBoolean("SUBSCRIPTION_STATUS", true).apply()

        assertFalse(userService.isLoggedIn())
        assertFalse(userService.hasActiveSubscription())
        assertFalse(userService.isSubscribed())
    }

    @Test
    fun loggingInSetsTheStateWithoutALogoutEvent() {
        val events = mutableListOf<NotificationEvent>()
        // The Unconfined scope runs the collector right away until it first suspends, so it is
        // subscribed before setLoggedIn runs.
        val listening = services.scope.launch { services.notificationsBus.subscribe { events.add(it) } }
        // What a successful Auth0 login stores.
        TokenStore(services.prefs()).persist(
            Credentials("id-token", "access-token", "Bearer", "refresh-token", Date(System.currentTimeMillis() + 3_600_000), "openid")
        )

        // The credentials are written first, so the login flag is set on top of stored tokens. The
        // list assertion below then fails on any logout event or on a second LoggedIn.
        userService.setLoggedIn(true)
        listening.cancel()

        assertTrue(userService.isLoggedIn())
        assertEquals(listOf<NotificationEvent>(NotificationEvent.LoggedIn), events)
        // Signed in, but nothing bought or verified: still not subscribed.
        assertFalse(userService.hasActiveSubscription())
    }
}
