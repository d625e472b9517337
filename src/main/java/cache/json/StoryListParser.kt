/*
 * Decodes a JSON array of arrays of StoryItemEntity. The mode picks a JsonConfigOne variant, which
 * controls whether explicitNulls is turned off.
 */
package cache.json

import com.bravevan.cache.database.entities.topstories.StoryItemEntity
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import serialization.SerializerHelper

class StoryListParser(mode: Int) {

    /**
     * Any mode other than 1 uses JsonConfigOne(0), which also turns explicitNulls off.
     */
    val json: Json = if (mode == 1) {
        // Mode 1 uses JsonConfigOne(1), which only ignores unknown keys.
        Json(builderAction = JsonConfigOne(1))
    } else {
        Json(builderAction = JsonConfigOne(0))
    }

    /**
     * The outer list holds inner lists, so "[[{..},{..}],[]]" yields two elements: a two-item list
     * and an empty one.
     */
    fun decodeStories(raw: String): List<*>? =
        json.decodeFromString(
            SerializerHelper.wrap(
                ListSerializer(
                    ListSerializer(StoryItemEntity.serializer())
                )
            ),
            raw
        ) as List<*>?
}
