package logging

import timber.log.Timber

/**
 * The app's text log: each line goes to Timber, which the Application forwards to Datadog
 * (DatadogTree). Callers use the shared [instance] or the static [log].
 */
class Logger2 {

    fun log(message: String) {
        Timber.i(message)
    }

    fun error(message: String) {
        Timber.e(message)
    }

    companion object {
        /**
         * One shared instance. The static log and error delegate to it, so both paths reach Timber
         * the same way.
         */
        val instance = Logger2()

        fun log(message: String) = instance.log(message)

        fun error(message: String) = instance.error(message)
    }
}
