/*
 * Turns article views into page view events for the Parse.ly client object. onReady must run once
 * before trackArticleView: it builds x_2 from the AppContext and stores it in u_2.a_2.b, and a
 * second call throws q_2. Tracking while that slot is still empty throws t_2. Each tracked view
 * builds a map of url, site, action and a fresh random pvid, plus a data map of timestamp and
 * device fields, then hands it with client.d to gk.f_2.c.
 */
package app.analytics.parsely

import Mg.k_2
import Mg.p_2
import Mg.q_2
import Mg.t_2
import Mg.u_2
import Mg.x_2
import app.analytics.tracking.AnalyticsDelegate
import app.di.AppContext
import config.AnalyticsConfig
import remoteconfig.RemoteConfig
import android.os.Build
import android.provider.Settings
import android.util.Log
import dk.s_2
import java.util.Calendar
import java.util.HashMap
import java.util.TimeZone
import java.util.UUID
import kotlin.time.DurationUnit

class ParselyTrackerImpl(
    val config: AppContext,
    remoteConfig: RemoteConfig,
    env: AnalyticsConfig
) : AnalyticsDelegate {

    /**
     * A later call finds u_2.a_2.b already set and throws, so the stored object is never replaced.
     */
    override fun onReady() {
        val appContext = config

        if (u_2.a_2.b != null) {
            throw q_2("Parse.ly SDK has been already initialized. Reinitialization is not supported.")
        }

        val client = x_2(appContext)
        u_2.a_2.b = client
    }

    override fun trackArticleView(url: String) {
        // When the enableParselyAnalyticsAndroid check is false nothing happens, so onReady is not
        // needed on that path.
        if (Ff.a_2.a().a("enableParselyAnalyticsAndroid")) {
            val client = u_2.a_2.b
            if (client == null) {
                throw t_2("Parse.ly client has not been initialized. Call ParselyTracker#init before using the SDK.")
            }

            if (s_2.O(url)) {
                Log.e("Parsely", "url cannot be empty", null)
                return
            }

            val uuid = UUID.randomUUID().toString()

            val eventBuilder = client.c
            p_2.a_2.a("buildEvent called for pageview/" + url)
            val event = HashMap<String, Any>()
            event["url"] = url
            var siteUuid = ""
            event["urlref"] = ""
            event["idsite"] = "site.example"
            event["action"] = "pageview"
            val data = HashMap<String, Any>()
            val deviceInfo = eventBuilder.a
            val deviceData = HashMap<String, String>()
            val adKey = deviceInfo.a.b as String?
            val androidIdProvider = deviceInfo.b
            var androidId: String? = null
            // Any exception while reading the Android ID leaves androidId null, which only matters
            // when adKey is also null.
            try {
                androidId = Settings.Secure.getString(
                    androidIdProvider.a.applicationContext.contentResolver,
                    "android_id"
                )
            } catch (e: Exception) {
                // Android ID stays unavailable
            }
            p_2.a_2.a("Android ID: " + androidId)
            p_2.a_2.a("adkey is: " + adKey + ", uuid is " + androidId)
            // Falls back in order: adKey, then Android ID, then an empty string; e.g. adKey null
            // and Android ID "abc" give parsely_site_uuid "abc".
            if (adKey != null) {
                siteUuid = adKey
            } else {
                p_2.a_2.a("falling back to device uuid")
                if (androidId != null) {
                    siteUuid = androidId
                }
            }
            deviceData["parsely_site_uuid"] = siteUuid
            deviceData["manufacturer"] = Build.MANUFACTURER
            deviceData["os"] = "android"
            deviceData["os_version"] = Build.VERSION.SDK_INT.toString()

            // Epoch milliseconds are the same in every time zone; the value passes through
            // ek.c_2.g with a milliseconds unit before ek.a_2.f.
            val time = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
            data["ts"] = ek.a_2.f(ek.c_2.g(time, DurationUnit.MILLISECONDS))
            data.putAll(deviceData)
            event["data"] = data
            event["pvid"] = uuid

            val queue = client.d
            gk.f_2.c(queue.a as lk.d_2, null, null, k_2(queue, event, null), 3)
        }
    }
}
