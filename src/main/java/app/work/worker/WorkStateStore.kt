/*
 * Wraps one backing object whose type is set by the constructor: a token map keyed by WorkId, a
 * Json instance, a NetworkDataSource, a vector array or a log handler. Each method casts store to
 * the type it needs. A method therefore works only on an instance built with the matching
 * constructor and throws ClassCastException otherwise.
 */
package app.work.worker

import app.animation.PointVector
import app.animation.VectorBase
import app.animation.VectorProvider
import app.animation.VectorSource
import app.cache.remote.NetworkDataSource
import app.logging.InternalLogHandler
import app.work.model.WorkId
import com.bravevan.model.StoryItemBy
import com.datadog.android.v2.api.InternalLogger
import java.io.File
import java.io.FileNotFoundException
import java.util.Locale
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

class WorkStateStore : VectorProvider {

    // Backing object; its type depends on the constructor that was used
    val store: Any

    constructor(kind: Int) {
        // Kind 4 gives a Json that skips unknown keys, and any other kind gives an
        // insertion-ordered token map.
        store = when (kind) {

            4 -> Json { ignoreUnknownKeys = true }

            else -> LinkedHashMap<WorkId, WorkToken>()
        }
    }

    constructor(storiesRepository: NetworkDataSource) {
        store = storiesRepository
    }

    constructor(
        vectorSource: VectorSource,
        first: Float,
        second: Float
    ) {
        // Creates one vector per source entry, each with the same first and second. Example: a
        // source of size 3 yields indices 0 to 2 for get.
        store = Array(vectorSource.size()) { i -> PointVector(first, second, vectorSource.valueAt(i)) }
    }

    constructor(internalLogger: InternalLogHandler) {
        store = internalLogger
    }

    // Removes and returns every token whose id belongs to the given work spec
    fun drainByWorkSpecId(workSpecId: String): List<WorkToken> {

        @Suppress("UNCHECKED_CAST")
        val map = store as MutableMap<WorkId, WorkToken>

        // filterKeys copies the matches into a new ordered map first, so removing keys while
        // looping over that copy avoids ConcurrentModificationException. Example: ids for specs a,
        // b and a drain two tokens and leave one.
        val filter = map.filterKeys { key -> key.workSpecId == workSpecId }

        for (key in filter.keys) {
            map.remove(key)
        }

        return filter.values.toList()
    }

    /**
     * The nullable serializer decodes the JSON text null to null, and malformed text throws.
     */
    fun decodeStories(s: String): List<StoryItemBy>? {
        val store = store as Json
        return store.decodeFromString(ListSerializer(StoryItemBy.serializer()).nullable, s)
    }

    fun deleteFile(target: File): Boolean {
        val logger = store as InternalLogHandler
        try {
            // Returns false when anything is left undeleted. The caught exceptions are logged to
            // both the maintainer and telemetry targets and also yield false.
            return target.deleteRecursively()
        } catch (e: FileNotFoundException) {
            logger.log(
                InternalLogger.Level.ERROR,
                listOf(
                    InternalLogger.Target.MAINTAINER,
                    InternalLogger.Target.TELEMETRY
                ),
                java.lang.String.format(Locale.US, "Unable to delete file: %s", target.path),
                e
            )
        } catch (e: SecurityException) {
            logger.log(
                InternalLogger.Level.ERROR,
                listOf(
                    InternalLogger.Target.MAINTAINER,
                    InternalLogger.Target.TELEMETRY
                ),
                java.lang.String.format(Locale.US, "Unable to delete file: %s", target.path),
                e
            )
        }
        return false
    }

    /**
     * Repeated calls with an equal id return the same token, which is created only on the first
     * call.
     */
    @Suppress("UNCHECKED_CAST")
    fun getOrCreate(id: WorkId) : WorkToken {
        return (store as MutableMap<WorkId, WorkToken>)
            .getOrPut(id) { WorkToken(id) }
    }

    /**
     * Returns null when no token is stored for the id.
     */
    @Suppress("UNCHECKED_CAST")
    fun removeEntry(id: WorkId): WorkToken? {
        return (store as MutableMap<WorkId, WorkToken>)
            .remove(id)
    }

    override fun get(index: Int): VectorBase {
        return (store as Array<PointVector>)[index]
    }
}
