package com.bravevan.myapplication.ui.auth0

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.widget.Button
import com.bravevan.myapplication.AdvanceNewsApplication
import app.home.NavRouter
import auth0.Auth0Source
import com.auth0.android.provider.AuthenticationActivity
import com.auth0.android.provider.WebAuthProvider
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.login.LoginScreenFragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import java.io.FileInputStream
import java.net.URL
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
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
import org.robolectric.Shadows.shadowOf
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
        installApp()
        val auth = server.server.auth()
        System.setProperty(Auth0Source.DOMAIN_PROPERTY, auth.domain())
        // The device trusts the stand-in tenant's certificate, as it trusts the real one's.
        System.setProperty("javax.net.ssl.trustStore", auth.trustStore())
        System.setProperty("javax.net.ssl.trustStorePassword", auth.trustStorePassword())
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }

    @After
    fun close() {
        closeActivities()
        System.clearProperty(Auth0Source.DOMAIN_PROPERTY)
        for (key in listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType")) System.clearProperty(key)
    }

    /** Opens the prompt, taps "Sign up or log in" and returns the authorize address the browser is sent to. */
    private fun startLogin(activity: NavActivity): Uri {
        // A browser is installed.
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.chrome"; name = "Main" } }
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), browser)
        NavRouter(activity).navigateToLogin()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        val prompt = host.childFragmentManager.fragments.filterIsInstance<LoginScreenFragment>().single()
        prompt.requireView().requireViewById<Button>(R.id.registerButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.auth0Fragment, NavRouter(activity).currentDestinationId())
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AuthenticationActivity::class.java.name, started.component!!.className)
        return started.getParcelableExtra("com.auth0.android.EXTRA_AUTHORIZE_URI")!!
    }

    /** The browser: the user signs in on the login page, which redirects to the app's callback address. */
    private fun signIn(authorize: Uri, email: String, password: String): Uri {
        val auth = server.server.auth()
        val trust = KeyStore.getInstance("PKCS12").apply { FileInputStream(auth.trustStore()).use { load(it, auth.trustStorePassword().toCharArray()) } }
        val tls = SSLContext.getInstance("TLS").apply {
            init(null, TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(trust) }.trustManagers, null)
        }
        val page = authorize.buildUpon().appendQueryParameter("email", email).appendQueryParameter("password", password).build()
        val connection = URL(page.toString()).openConnection() as HttpsURLConnection
        connection.sslSocketFactory = tls.socketFactory
        connection.instanceFollowRedirects = false
        assertEquals(302, connection.responseCode)
        return Uri.parse(connection.getHeaderField("Location"))
    }

    private fun prefs(activity: NavActivity) = (activity.application as AdvanceNewsApplication).appComponent.createPreferencesStore().preferences

    @Test
    fun thePromptOpensTheSheetAndAGoodCodeSignsIn() {
        val activity = launch(NavActivity::class.java)
        val redirect = signIn(startLogin(activity), "digital.subscriber@example.com", "digital-pass")
        assertTrue(WebAuthProvider.resume(Intent(Intent.ACTION_VIEW, redirect)))

        val access = (activity.application as AdvanceNewsApplication).appComponent.accessState.get()
        waitFor(500) { access.isLoggedIn() && ShadowToast.getTextOfLatestToast() == activity.getString(R.string.login_success) }
        val prefs = prefs(activity)
        assertEquals(3, prefs.getString("AUTH0_ID_TOKEN", "")!!.split('.').size)
        assertNotEquals("", prefs.getString("AUTH0_ACCESS_TOKEN", ""))
        assertNotEquals("", prefs.getString("AUTH0_REFRESH_TOKEN", ""))
        assertTrue(prefs.getLong("AUTH0_EXPIRES_AT", 0) > System.currentTimeMillis())
        // The news server granted the subscriber access.
        assertTrue(access.hasActiveSubscription())
        assertEquals("digital.subscriber@example.com", prefs.getString("USER_EMAIL_CODE_KEY", null))

        // Logout leaves no token.
        access.setLoggedIn(false)
        waitFor(500) { prefs.getString("AUTH0_ID_TOKEN", null).isNullOrEmpty() }
        assertFalse(access.isLoggedIn())
        assertTrue(prefs.getString("AUTH0_ACCESS_TOKEN", null).isNullOrEmpty())
        assertTrue(prefs.getString("AUTH0_REFRESH_TOKEN", null).isNullOrEmpty())
    }

    @Test
    fun aRedirectWithAnErrorShowsItsMessageAndLeavesTheReaderLoggedOut() {
        val activity = launch(NavActivity::class.java)
        val redirect = signIn(startLogin(activity), "digital.subscriber@example.com", "wrong")
        assertEquals("access_denied", redirect.getQueryParameter("error"))
        assertTrue(WebAuthProvider.resume(Intent(Intent.ACTION_VIEW, redirect)))

        waitFor(200) { (ShadowDialog.getLatestDialog() as? MessageDialog)?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals("Login Error from provider", message!!.text.toString())
        assertFalse((activity.application as AdvanceNewsApplication).appComponent.accessState.get().isLoggedIn())
        assertTrue(prefs(activity).getString("AUTH0_ACCESS_TOKEN", null).isNullOrEmpty())
    }

    companion object {
        @ClassRule
        @JvmField
        val server = StandInServer()
    }
}
