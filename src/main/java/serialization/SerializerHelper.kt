package serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

/** Serializer helpers of the cache's JSON columns. */
object SerializerHelper {

    /** The serializer that also reads and writes a JSON null. */
    fun <T : Any> wrap(serializer: KSerializer<T>): KSerializer<T?> = serializer.nullable
}
