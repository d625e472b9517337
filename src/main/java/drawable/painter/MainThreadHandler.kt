/*
 * Provides one shared Handler on the main looper, created on first use.
 */
package drawable.painter

import android.os.Handler
import android.os.Looper

internal object MainThreadHandler {
    val mainHandler: Lazy<Handler> = lazy(LazyThreadSafetyMode.NONE) {
        Handler(Looper.getMainLooper())
    }
}
