/*
 * Predicate object reporting whether this process may write the given file.
 */
package data.file

import java.io.File

internal object CanWriteFilter : (File) -> Boolean {

    override fun invoke(file: File): Boolean {
        return file.canWrite()
    }
}
