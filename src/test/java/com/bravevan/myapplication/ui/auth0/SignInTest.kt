/*
 * Runs the Auth0 web login end to end under Robolectric against one StandInServer shared by the
 * whole class. Before each test, the Auth0 domain and the JVM trust store are pointed at that
 * server's tenant. Each test launches NavActivity and has startWebLogin open the login, sometimes
 * through an action such as the settings row or the article bookmark. signInOnLoginPage then fills
 * in the tenant's login page, and WebAuthProvider.resume returns its redirect to the SDK. The
 * checks then read the app's access state, stored tokens, destination, dialogs and toasts.
 * pushTokenIssued uses reflection on Firebase Messaging's private members to store a push token,
 * and a later check finds that token registered on the server.
 */
package com.bravevan.myapplication.ui.auth0

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.bravevan.myapplication.AdvanceNewsApplication
import auth0.Auth0Source
import com.auth0.android.provider.WebAuthProvider
import com.bravevan.myapplication.R
import app.home.NavRouter
import com.bravevan.myapplication.ui.navigation.NavActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import dialogs.MessageDialog
import android.widget.TextView
import org.robolectric.shadows.ShadowToast
import testing.StandInServer
import testing.closeActivities
import testing.installApp
import testing.launch
import testing.waitFor
import testing.signInOnLoginPage
import testing.startWebLogin
import androidx.recyclerview.widget.RecyclerView
import app.storydetails.ArticleDetailsFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.bravevan.myapplication.ui.articles.details.swipe.StoriesDetailsFragment
import com.bravevan.myapplication.ui.login.LoginScreenFragment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import testing.goOnline
import testing.rows
import testing.settle

/**
 * Sign-in from the launcher: the login prompt's button opens the Auth0 sheet, which starts the web
 * login; the test plays the browser (the stand-in tenant's login page) and the platform (the
 * redirect back to the app, through the SDK's resume).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SignInTest {

    @Before
    fun install() {
        // installApp runs first, and the domain and trust-store properties follow before any test
        // starts a login.
        installApp()
        val auth = server.server.auth()
        System.setProperty(Auth0Source.DOMAIN_PROPERTY, auth.domain())
        // The device trusts the stand-in tenant's certificate, as it trusts the real one's.
        System.setProperty("javax.net.ssl.trustStore", auth.trustStore())
        System.setProperty("javax.net.ssl.trustStorePassword", auth.trustStorePassword())
        // PKCS12 names the format of the trust-store file the tenant supplies.
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }

    @After
    fun close() {
        // These properties are JVM-wide, so they are cleared after each test; otherwise they would
        // reach later test classes in the same JVM.
        closeActivities()
        System.clearProperty(Auth0Source.DOMAIN_PROPERTY)
        for (key in listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType")) System.clearProperty(key)
    }

    /** The platform: Play services issued the device's push token earlier (it sits in the messaging SDK's token store). */
    private fun pushTokenIssued(token: String) {
        // Local extension that finds a declared method, private ones included, and makes it
        // callable. A renamed method or changed parameter list throws NoSuchMethodException.
        fun <T> Class<T>.method(name: String, vararg types: Class<*>) = getDeclaredMethod(name, *types).apply { isAccessible = true }
        val messaging = FirebaseMessaging.getInstance()
        // invoke with a null receiver calls the static getStore, which yields the messaging SDK's
        // token store for the application context.
        val store = FirebaseMessaging::class.java.method("getStore", Context::class.java).invoke(null, ApplicationProvider.getApplicationContext())
        // metadata is a private field, read from the FirebaseMessaging instance.
        val metadata = FirebaseMessaging::class.java.getDeclaredField("metadata").apply { isAccessible = true }.get(messaging)
        // getDefaultSenderId is static and takes the default FirebaseApp.
        val sender = metadata.javaClass.method("getDefaultSenderId", FirebaseApp::class.java).invoke(null, FirebaseApp.getInstance())
        val version = metadata.javaClass.method("getAppVersionCode").invoke(metadata)
        val subtype = FirebaseMessaging::class.java.method("getSubtype").invoke(messaging)
        // Saves the token under the current subtype, sender id and app version code, in the
        // argument order of the reflected signature.
        store.javaClass.method("saveToken", String::class.java, String::class.java, String::class.java, String::class.java)
            .invoke(store, subtype, sender, token, version)
    }

    private fun prefs(activity: NavActivity) = (activity.application as AdvanceNewsApplication).appComponent.createPreferencesStore().preferences

    @Test
    fun thePromptOpensTheSheetAndAGoodCodeSignsIn() {
        val activity = launch(NavActivity::class.java)
        // The push token is stored after launch and before the login, so it is already there when
        // the reader signs in.
        pushTokenIssued("device-push-token")
        val redirect = signInOnLoginPage(server.server.auth(), startWebLogin(activity), "digital.subscriber@example.com", "digital-pass")
        assertTrue(WebAuthProvider.resume(Intent(Intent.ACTION_VIEW, redirect)))

        val access = (activity.application as AdvanceNewsApplication).appComponent.accessState.get()
        // Waits until the access state is logged in and the latest toast is the success message.
        waitFor(500) { access.isLoggedIn() && ShadowToast.getTextOfLatestToast() == activity.getString(R.string.login_success) }
        val prefs = prefs(activity)
        // A JWT has three dot-separated parts, so the stored id token must be a whole JWT.
        assertEquals(3, prefs.getString("AUTH0_ID_TOKEN", "")!!.split('.').size)
        assertNotEquals("", prefs.getString("AUTH0_ACCESS_TOKEN", ""))
        assertNotEquals("", prefs.getString("AUTH0_REFRESH_TOKEN", ""))
        // The expiry is compared with System.currentTimeMillis, so it is held in epoch
        // milliseconds and must lie in the future.
        assertTrue(prefs.getLong("AUTH0_EXPIRES_AT", 0) > System.currentTimeMillis())
        // The news server granted the subscriber access, so the paywall decision closed the sheet.
        assertTrue(access.hasActiveSubscription())
        // The wait only ends once the sheet has closed; after that the destination must not be the
        // paywall, because the subscriber has access.
        waitFor(200) { NavRouter(activity).currentDestinationId() != R.id.auth0Fragment }
        assertNotEquals(R.id.subscribeDialogFragment, NavRouter(activity).currentDestinationId())
        // The push token is registered with the news server for the signed-in reader.
        waitFor(500) { server.server.registeredTokens("auth0|66a1c2e4b0f1a2b3c4d5e601", "al") == setOf("device-push-token") }
        // The login also stores the reader's email under USER_EMAIL_CODE_KEY.
        assertEquals("digital.subscriber@example.com", prefs.getString("USER_EMAIL_CODE_KEY", null))

        // Logout leaves no token.
        access.setLoggedIn(false)
        // Logout clears the tokens asynchronously, so the test waits for the id token before
        // checking the other two.
        waitFor(500) { prefs.getString("AUTH0_ID_TOKEN", null).isNullOrEmpty() }
        assertFalse(access.isLoggedIn())
        assertTrue(prefs.getString("AUTH0_ACCESS_TOKEN", null).isNullOrEmpty())
        assertTrue(prefs.getString("AUTH0_REFRESH_TOKEN", null).isNullOrEmpty())
    }

    @Test
    fun aReaderWithoutASubscriptionIsOfferedThePaywallAfterSigningIn() {
        val activity = launch(NavActivity::class.java)
        // This account has no subscription on the server, so after the login the app has to
        // navigate to the subscribe dialog.
        val redirect = signInOnLoginPage(server.server.auth(), startWebLogin(activity), "registered.reader@example.com", "reader-pass")
        assertTrue(WebAuthProvider.resume(Intent(Intent.ACTION_VIEW, redirect)))

        val access = (activity.application as AdvanceNewsApplication).appComponent.accessState.get()
        // Only the destination is awaited; the login state and subscription state are checked once
        // it is reached.
        waitFor(500) { NavRouter(activity).currentDestinationId() == R.id.subscribeDialogFragment }
        assertTrue(access.isLoggedIn())
        assertFalse(access.hasActiveSubscription())
    }

    @Test
    fun aRedirectWithAnErrorShowsItsMessageAndLeavesTheReaderLoggedOut() {
        val activity = launch(NavActivity::class.java)
        val redirect = signInOnLoginPage(server.server.auth(), startWebLogin(activity), "digital.subscriber@example.com", "wrong")
        // A wrong password makes the tenant redirect with error=access_denied instead of a code.
        assertEquals("access_denied", redirect.getQueryParameter("error"))
        // resume still returns true, because the SDK takes the redirect and passes the failure on
        // to the app.
        assertTrue(WebAuthProvider.resume(Intent(Intent.ACTION_VIEW, redirect)))

        // The error shows as a MessageDialog, and the wait checks both its type and that it is
        // showing.
        waitFor(200) { (ShadowDialog.getLatestDialog() as? MessageDialog)?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals("Login Error from provider", message!!.text.toString())
        // A failed login leaves the access state logged out and stores no access token.
        assertFalse((activity.application as AdvanceNewsApplication).appComponent.accessState.get().isLoggedIn())
        assertTrue(prefs(activity).getString("AUTH0_ACCESS_TOKEN", null).isNullOrEmpty())
    }

    /**
     * The testing rows helper pairs each settings row view (first) with its texts (second), and
     * the helpers below rely on that shape.
     */
    private fun settingsRows(activity: NavActivity) = rows(activity.requireViewById<RecyclerView>(R.id.recycler_view))

    private fun texts(activity: NavActivity) = settingsRows(activity).flatMap { it.second }

    /**
     * Clicks the first row whose texts contain the exact string, and throws if no row does.
     */
    private fun click(activity: NavActivity, row: String) = settingsRows(activity).first { row in it.second }.first.performClick()

    /** No login prompt is left open. */
    private fun noPrompt(activity: NavActivity) = activity.supportFragmentManager.primaryNavigationFragment!!
        .childFragmentManager.fragments.none { it is LoginScreenFragment }

    @Test
    fun aLoginFromSettingsShowsTheSignedInRowsWhoseSignOutAsksFirst() {
        goOnline(ApplicationProvider.getApplicationContext())
        // settle runs right after launch, before the menu click opens the settings screen.
        val activity = launch(NavActivity::class.java).also { settle() }
        shadowOf(activity).clickMenuItem(R.id.action_settings)
        waitFor(200) { NavRouter(activity).currentDestinationId() == R.id.settingsFragment }
        // The click on the "Sign in" row is the action that startWebLogin uses to bring up the
        // login.
        val redirect = signInOnLoginPage(server.server.auth(), startWebLogin(activity) { click(activity, "Sign in") },
            "digital.subscriber@example.com", "digital-pass")
        assertTrue(WebAuthProvider.resume(Intent(Intent.ACTION_VIEW, redirect)))

        // The wait needs all three together: a Sign out row, settings still showing, and no login
        // prompt left open.
        waitFor(500) { "Sign out" in texts(activity) && NavRouter(activity).currentDestinationId() == R.id.settingsFragment && noPrompt(activity) }
        // The list of texts is the failure message, so a failed check prints every row text.
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("My account", "You are a subscriber")))
        assertFalse("Sign in" in texts(activity))
        val access = (activity.application as AdvanceNewsApplication).appComponent.accessState.get()
        // Sign out asks first. The negative button leaves the reader logged in, and a second tap
        // is then confirmed with the positive button.
        click(activity, "Sign out")
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.NEGATIVE).performClick()
        assertTrue(access.isLoggedIn())
        click(activity, "Sign out")
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        // After the confirmed sign-out, the Sign in row returns and the Sign out row is gone.
        waitFor(200) { "Sign in" in texts(activity) }
        assertFalse(access.isLoggedIn())
        assertFalse("Sign out" in texts(activity))
    }

    @Test
    fun aSignedOutReadersSaveSignsInAndReturnsToTheArticle() {
        val activity = launch(NavActivity::class.java)
        // Opens the article screen for one story while the reader is signed out.
        NavRouter(activity).openArticleDetails(0, "test", null, false, arrayOf("ALP6T4ZX8MQC3KWB9RHD2VJN5S"))
        // Takes the last pager fragment, then its page tagged "f0". The result is null until both
        // exist, so it can be polled.
        fun article() = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .lastOrNull { it is StoriesDetailsFragment }?.childFragmentManager?.findFragmentByTag("f0") as ArticleDetailsFragment?
        waitFor(300) { article()?.articleViewModel?.story != null }
        // The signed-out bookmark tap is the action that brings up the login.
        val redirect = signInOnLoginPage(server.server.auth(), startWebLogin(activity) { article()!!.onOptionsItemSelected(RoboMenuItem(R.id.save)) },
            "digital.subscriber@example.com", "digital-pass")
        assertTrue(WebAuthProvider.resume(Intent(Intent.ACTION_VIEW, redirect)))

        val access = (activity.application as AdvanceNewsApplication).appComponent.accessState.get()
        // After the login the reader is back on the article screen with no login prompt left open.
        waitFor(500) { access.isLoggedIn() && NavRouter(activity).currentDestinationId() == R.id.articleDetailsFragment && noPrompt(activity) }
    }

    companion object {
        @ClassRule
        @JvmField
        val server = StandInServer()
    }
}
