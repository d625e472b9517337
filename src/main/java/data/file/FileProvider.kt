/*
 * Supplies data and temp directories and maps one file to another.
 */
package data.file

import java.io.File

internal interface FileProvider {

    fun getDataDir(): File

    fun getTempDir(): File

    fun getFileFor(file: File): File
}
