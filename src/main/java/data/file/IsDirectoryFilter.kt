/*
 * Predicate object, true only for existing paths that are directories.
 */
package data.file

import java.io.File

internal object IsDirectoryFilter : (File) -> Boolean {

    override fun invoke(file: File) = file.isDirectory
}
