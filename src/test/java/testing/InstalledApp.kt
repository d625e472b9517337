package testing

import android.Manifest
import android.provider.Settings
import androidx.test.platform.app.InstrumentationRegistry

/**
 * What a device has for the app before its Application starts and Robolectric doesn't: the
 * install-time (normal) permissions of its manifest, and the device's ANDROID_ID; failures on the
 * SDKs' background threads are printed rather than ending the run. Call it before the
 * Application is created (tests with `@LazyApplication(LazyLoad.ON)`): RevenueCat refuses to start
 * without INTERNET, and the start-up records are kept under the device id.
 */
fun installApp() {
    // Firebase Sessions' lifecycle client has no bound service under Robolectric and fails on a
    // background thread; with no default handler behind it, Crashlytics' handler ends the JVM.
    Thread.setDefaultUncaughtExceptionHandler { thread, error -> System.err.println("uncaught in ${thread.name}: $error") }
    val automation = InstrumentationRegistry.getInstrumentation().uiAutomation
    for (permission in listOf(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)) {
        automation.grantRuntimePermission("com.bravevan.myapplication", permission)
    }
    Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
}

/** Puts the device online: its active network has internet access (Robolectric's default network has none). */
fun goOnline(context: android.content.Context) {
    val connectivity = context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
    org.robolectric.Shadows.shadowOf(connectivity).setNetworkCapabilities(
        connectivity.activeNetwork,
        org.robolectric.shadows.ShadowNetworkCapabilities.newInstance().also {
            org.robolectric.Shadows.shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        },
    )
}

private val launched = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

/** Starts [type] (online, like a device) and keeps it for [closeActivities]. */
fun <T : android.app.Activity> launch(type: Class<T>, intent: android.content.Intent? = null): T =
    org.robolectric.Robolectric.buildActivity(type, intent).setup().also { launched += it }.get().also { goOnline(it) }

/**
 * Ends the activities a test started. Robolectric drops the main looper's queue after each test; a
 * Compose frame still queued then (a running progress animation) is never run, and Compose waits
 * for it in every later test of the run.
 */
fun closeActivities() {
    for (controller in launched) controller.pause().stop().destroy()
    launched.clear()
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
}
