package app.sync

/**
 * A time-sync result (Kronos's), written from its caller, LogInCallbackHandler.saveResponse: the
 * server time, the device's elapsed time when it was taken, and the clock offset, in milliseconds.
 */
class SyncResponse(val currentTime: Long, val elapsedTime: Long, val offset: Long)
