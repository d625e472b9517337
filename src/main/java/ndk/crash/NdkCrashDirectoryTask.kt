/*
 * Runs one of several small jobs picked by kind, casting target to whatever that job needs. Kind 0
 * loads the files left in the NDK crash directory into an NdkCrashHandler's serialized fields and
 * then calls clearCrashData. CrashReportRunnable later deserializes and reports those fields. The
 * other kinds set an AtomicBoolean, send and clear view holder events, mark a LoadingState loaded,
 * or pass a callback to BillingWrapper.f.
 */
package ndk.crash

import analytics.ViewHolderEvents
import com.datadog.android.v2.api.InternalLogger
import com.revenuecat.purchases.google.BillingWrapper
import loading.LoadingState
import mp4.NavigationHelper
import data.file.FileIO
import data.file.FilePersistenceConfig
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

class NdkCrashDirectoryTask(val target: Any?, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Reads the cached NDK crash files, then clears the crash data in every case.
                val _handler = target as NdkCrashHandler
                val crashReportsDir = _handler.ndkCrashDataDirectory
                // Nothing is read or cleared when the directory does not exist.
                if (FileIO.exists(crashReportsDir)) {
                    try {
                        val crashDirectoryFiles =
                            FileIO.listFiles(
                                crashReportsDir,
                                null,
                                FilePersistenceConfig.DEFAULT
                            )
                        // A null listing skips the loop, and files whose name matches none of the
                        // four cases are ignored.
                        crashDirectoryFiles?.forEach { file: File ->
                            val name = file.name
                            if (name != null) {
                                when (name) {
                                    "network_information" -> {
                                        _handler.lastSerializedNetworkInformation = _handler.fileReader.readBytes(file).let {
                                            // An empty file maps to null, so CrashReportRunnable
                                            // treats it the same as a missing file.
                                            if (it.isEmpty()) {
                                                null
                                            } else {
                                                String(
                                                    it,
                                                    Charsets.UTF_8
                                                )
                                            }
                                        }
                                    }

                                    "last_view_event" -> {
                                        // The view event is read through the handler's
                                        // viewEventReader rather than as raw bytes.
                                        _handler.lastSerializedViewEvent = NdkCrashHandler.readLastViewEvent(
                                            file,
                                            _handler.viewEventReader
                                        )
                                    }

                                    "user_information" -> {
                                        _handler.lastSerializedUserInformation = _handler.fileReader.readBytes(file).let {
                                            if (it.isEmpty()) {
                                                null
                                            } else {
                                                String(
                                                    it,
                                                    Charsets.UTF_8
                                                )
                                            }
                                        }
                                    }

                                    "crash_log" -> _handler.lastSerializedCrashLog = FileIO.readText(
                                        file
                                    )
                                }
                            }
                        }
                    } catch (e: SecurityException) {
                        // Only SecurityException is caught here; other exceptions propagate, but
                        // the finally block still runs first.
                        _handler.internalLogger.logToTargets(
                            InternalLogger.Level.ERROR,
                            listOf(
                                InternalLogger.Target.MAINTAINER,
                                InternalLogger.Target.TELEMETRY
                            ),
                            "Error while trying to read the NDK crash directory",
                            e
                        )
                    } finally {
                        // clearCrashData runs after every read attempt, whether listing and
                        // reading succeeded or failed.
                        _handler.clearCrashData()
                    }
                }
            }

            1 -> {
                (target as AtomicBoolean).set(true)
            }

            2 -> {
                val _view = target as ViewHolderEvents
                // Sends an event stamped with a freshly created time, then clears the handler's
                // pending events.
                _view.sendEvent(_view.createEventTime(), 1028, NavigationHelper(6))
                _view.eventHandler.clear()
            }

            3 -> {
                val _viewModel = target as LoadingState
                // The flag is set before onLoaded runs, so the callback already sees the loaded
                // state.
                _viewModel.loaded = true
                _viewModel.onLoaded()
            }

            else -> {
                // The unchecked cast assumes the target is a function of one argument.
                @Suppress("UNCHECKED_CAST")
                BillingWrapper.f(target as (Any?) -> Unit)
            }
        }
    }
}
