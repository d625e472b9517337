/*
 * Fires one tracker URL through FireableUrl.fire with a retry limit of 1, applying price macros in
 * the mapping step, logging a warning on error and a verbose line for codes 200 through 399.
 */
package nimbus.winloss

import android.util.Log
import app.ui.binding.BillingListener

suspend fun fireTrackerCoroutine(
    url: String,
    requestHandler: suspend (FireableUrl, Map<String, String>) -> Int,
    priceData: BillingListener,
    name: String,
    rawUrl: String
) {
    val responseCode = FireableUrl.fire(
        url,
        requestHandler,
        {
            FireableUrl(it.url.replaceMacros(priceData))
        },
        {
            TrackerLog.log(
                Log.WARN,
                "Error firing $name event tracker [$rawUrl]"
            )
        },
        retryLimit = 1
    )
    if (responseCode in 200..399) {
        TrackerLog.log(Log.VERBOSE, "Successfully fired $name event tracker [$rawUrl]")
    }
}
