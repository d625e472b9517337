/*
 * Holds an image, an optional string key and a Coil data source, compared and hashed field by
 * field so it can serve as a hash key.
 */
package app.imageload.request

import coil.decode.DataSource
import image.ImageKey

class DiskStoreKey(
    val image: ImageKey,
    val key: String?,
    val dataSource: DataSource,
) : ImageResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DiskStoreKey &&
            image == other.image &&
            key == other.key &&
            dataSource == other.dataSource
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        // A null key hashes to 0, consistent with equals treating two null keys as equal.
        result = 31 * result + (key?.hashCode() ?: 0)
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
