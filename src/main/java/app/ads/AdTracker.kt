/*
 * Declares a tracker that reports an ad view with ordered key-value parameters.
 */
package app.ads

import android.view.View
import java.util.LinkedHashMap

interface AdTracker {
    fun track(
        adRootView: View,
        params: LinkedHashMap<Any, Any>
    )
}
