/*
 * Reads and writes whole files. readBytes returns the file's contents, or an empty array after
 * logging an error to the maintainer and telemetry targets when the file is missing, is a
 * directory, or reading raises IOException or SecurityException, so callers get an empty array
 * instead of those exceptions. The static writeBytes holds an exclusive lock on the file's channel
 * while writing and lets IOException reach the caller.
 */
package data.file

import com.datadog.android.v2.api.InternalLogger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

class FileIO internal constructor(private val internalLogger: InternalLogger) {

    fun readBytes(file: File): ByteArray {
        try {
            if (!file.exists()) {
                internalLogger.log(InternalLogger.Level.ERROR, getMethodTargeted(), String.format(Locale.US, UNABLE_TO_READ_FILE_FORMAT, file.path), null)
                return EMPTY_BYTE_ARRAY
            }
            if (file.isDirectory) {
                internalLogger.log(InternalLogger.Level.ERROR, getMethodTargeted(), String.format(Locale.US, UNABLE_TO_READ_FILE_FORMAT, file.path), null)
                return EMPTY_BYTE_ARRAY
            }
            return file.readBytes()
        } catch (error: IOException) {
            internalLogger.log(InternalLogger.Level.ERROR, getMethodTargeted(), String.format(Locale.US, UNABLE_TO_READ_FILE_FORMAT, file.path), error)
        } catch (securityError: SecurityException) {
            internalLogger.log(InternalLogger.Level.ERROR, getMethodTargeted(), String.format(Locale.US, UNABLE_TO_READ_FILE_FORMAT, file.path), securityError)
        }
        // Reached only after one of the caught exceptions has been logged.
        return EMPTY_BYTE_ARRAY
    }

    private fun getMethodTargeted() = listOf(InternalLogger.Target.MAINTAINER, InternalLogger.Target.TELEMETRY)

    companion object {
        private val EMPTY_BYTE_ARRAY = byteArrayOf()

        private const val UNABLE_TO_READ_FILE_FORMAT = "Unable to read data from file: %s"

        @JvmStatic
        @Throws(IOException::class)
        fun writeBytes(file: File, append: Boolean, bytes: ByteArray) {
            FileOutputStream(file, append).use { outputStream ->
                val lock = outputStream.channel.lock()
                try {
                    outputStream.write(bytes)
                } finally {
                    lock.release()
                }
            }
        }
    }
}
