package net.sydalor.sdk.utils

/**
 * Runs the first call at once; calls made during the delay are dropped, not queued.
 */
class NtvDebouncer(val delayMillis: Long, val action: () -> Unit) {
    var ready: Boolean = true

    fun run() {
        if (ready) {
            action()
            ready = false
            // Allow the next run once the delay has elapsed
            PausableTimer(delayMillis) { ready = true }.start()
        }
    }
}
