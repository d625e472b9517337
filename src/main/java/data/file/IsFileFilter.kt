/*
 * Predicate object, true for existing normal files and false for directories.
 */
package data.file

import java.io.File

internal object IsFileFilter : (File) -> Boolean {

    override fun invoke(file: File) = file.isFile
}
