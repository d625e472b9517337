/*
 * Keys a file by its path, plus ":" and lastModified() millis when includeModified is true.
 */
package app.cache.key

import app.cache.request.KeyContext
import java.io.File

internal class FileKeyGenerator(private val includeModified: Boolean) : KeyGenerator<File> {

    override fun key(model: File, context: KeyContext): String {
        // A missing file reports lastModified() as 0, so its key ends in ":0".
        return if (includeModified) "${model.path}:${model.lastModified()}" else model.path
    }
}
