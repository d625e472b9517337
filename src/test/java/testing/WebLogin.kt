package testing

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.widget.Button
import app.home.NavRouter
import com.auth0.android.provider.AuthenticationActivity
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.login.LoginScreenFragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import java.io.FileInputStream
import java.net.URL
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import newsserver.AuthServer
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/** Opens the login prompt ([open]), taps "Sign up or log in" and returns the authorize address the browser is sent to. */
fun startWebLogin(activity: NavActivity, open: () -> Unit = { NavRouter(activity).navigateToLogin() }): Uri {
    // A browser is installed.
    val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.chrome"; name = "Main" } }
    shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), browser)
    open()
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

/** The browser: the user signs in on the stand-in tenant's login page, which redirects to the app's callback address. */
fun signInOnLoginPage(auth: AuthServer, authorize: Uri, email: String, password: String): Uri {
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
