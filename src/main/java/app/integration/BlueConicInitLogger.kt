/*
 * Logs a failed BlueConic SDK initialization together with the error's text.
 */
package app.integration

class BlueConicInitLogger {
    fun logInitError(error: e9.b) {
        Kl.a_2.a.b("Initializing BlueConic SDK failed with error: $error")
    }
}
