/*
 * Declares the contract an ad SDK follows to start and stop.
 */
package app.ads

import android.content.Context

interface AdSdk {
    fun initialize(context: Context)
    fun release(context: Context)
}
