package debuglog

import timber.log.Timber

/** The app's debug log, written through Timber. */
object DebugLog {
    val tag = Tag()

    /**
     * Forwards to Timber; nothing is written unless a Timber tree is planted.
     */
    class Tag {
        fun debug(message: String) = Timber.d(message)
        fun warn(message: String) = Timber.w(message)
    }
}
