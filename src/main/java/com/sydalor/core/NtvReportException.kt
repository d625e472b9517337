package com.sydalor.core

import dk.s_2

// Reports a crash when one of its topmost stack frames lies in the SDK, then passes it on.
internal class NtvReportException: Thread.UncaughtExceptionHandler {
    /**
     * Set by whoever installs this handler; when null, the crash goes no further after reporting.
     */
    var defaultHandler: Thread.UncaughtExceptionHandler? = null

    override fun uncaughtException(
        t: Thread,
        e: Throwable
    ) {
        try {
            val stackTraceList = e.stackTrace.toList()

            // Inspects at most the first 11 frames, indices 0 through 10.
            val ntvStackPosition = (0..minOf (stackTraceList.size-1, 10)).any {
                s_2.E(stackTraceList[it].toString(), CoreErrorUtil.sdkPackageName, false)
            }
            if(CoreSettings.isEnabled && ntvStackPosition) {
                CoreErrorReporting.reportFatalException(e)
            }
        }
        catch (loggingError: Throwable){
            Log.e("Failed to log crash stack trace", loggingError)
        }
        // Runs even when reporting failed, so the app's normal crash handling still happens.
        defaultHandler?.uncaughtException(t, e)
    }
}
