/*
 * Lists a directory's entries, returning null for non-directories or on I/O error.
 */
package data.file

import java.io.File

internal object ListFilesFunction : (File) -> Array<out File>? {

    override fun invoke(file: File) = file.listFiles()
}
