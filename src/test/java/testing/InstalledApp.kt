package testing

import android.Manifest
import android.provider.Settings
import androidx.test.platform.app.InstrumentationRegistry

/**
 * What a device has for the app before its Application starts and Robolectric doesn't: the
 * install-time (normal) permissions of its manifest, and the device's ANDROID_ID. Call it before the
 * Application is created (tests with `@LazyApplication(LazyLoad.ON)`): RevenueCat refuses to start
 * without INTERNET, and the start-up records are kept under the device id.
 */
fun installApp() {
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
