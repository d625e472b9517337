package converters

import cache.json.JsonConfigOne
import com.bravevan.cache.database.entities.topstories.StoryItemEntity
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

/**
 * Converts the story lists of the stories and topStories tables (elements, items, header,
 * secondary and auto items, the curated and auto groups) to and from JSON text.
 */
class ListConverter {

    @JvmField
    val json: Json = Json(builderAction = JsonConfigOne(0))

    /**
     * Nullable, so a null list is stored as JSON null and read back as null.
     */
    private val serializer = ListSerializer(StoryItemEntity.serializer()).nullable

    /**
     * A null list gives the text "null", not a null column.
     */
    fun toJson(list: List<StoryItemEntity>?): String = json.encodeToString(serializer, list)

    /**
     * Malformed text throws the serialization exception rather than giving null.
     */
    fun fromJson(text: String): List<StoryItemEntity>? = json.decodeFromString(serializer, text)

    /**
     * Same result as fromJson.
     */
    fun toList(text: String): List<StoryItemEntity>? = fromJson(text)
}
