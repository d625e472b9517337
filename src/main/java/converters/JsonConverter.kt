package converters

import cache.json.JsonConfigOne
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

/**
 * Converts one value type to and from the JSON text of a stories column (tags, credits, taxonomy
 * lists, interests, rows, additional properties).
 */
class JsonConverter<T : Any>(private val serializer: KSerializer<T>) {

    /**
     * Each converter builds its own Json with the same configuration.
     */
    @JvmField
    val json: Json = Json(builderAction = JsonConfigOne(0))

    /** The value stored as [text]; a null column or a JSON null gives null. */
    fun fromJson(text: String?): T? = text?.let { json.decodeFromString(serializer.nullable, it) }
}
