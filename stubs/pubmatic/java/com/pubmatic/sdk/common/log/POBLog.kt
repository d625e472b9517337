// Stand-in for PubMatic OpenWrap (not served): the SDK's log, written to the Android log.
package com.pubmatic.sdk.common.log

import android.util.Log

object POBLog {
    /** Logs [message], formatted with [args] when there are any. */
    @JvmStatic
    fun error(tag: String, message: String, vararg args: Any?) {
        Log.e(tag, if (args.isEmpty()) message else String.format(message, *args))
    }
}
