package jsonconverters

import cache.json.JsonConfigOne
import com.bravevan.cache.database.entities.topstories.StoryItemEntity
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

/** Converts a single nested story (citation, leadItem) to and from JSON text. */
class StoryItemConverter {

    @JvmField
    val json: Json = Json(builderAction = JsonConfigOne(0))

    /**
     * The nullable serializer turns the JSON text "null" into null instead of failing.
     */
    fun toStoryItem(text: String): StoryItemEntity? = json.decodeFromString(StoryItemEntity.serializer().nullable, text)
}
