/*
 * Decodes a JSON array into category or tag entities, chosen by variant. Both configurations
 * ignore unknown keys and turn off explicitNulls.
 */
package cache.json

import com.bravevan.cache.database.entities.taxonomy.CategoryEntity
import com.bravevan.cache.database.entities.taxonomy.TagsEntity
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import serialization.SerializerHelper

class TaxonomyListParser(val variant: Int) {

    /**
     * JsonConfigTwo applies the same settings for variant 0 and variant 1, so this branch does not
     * change how input is parsed.
     */
    val json: Json = if (variant == 1) {
        Json(builderAction = JsonConfigTwo(variant = 1))
    } else {
        Json(builderAction = JsonConfigTwo(variant = 0))
    }

    /**
     * Only variant 0 yields CategoryEntity items. Variant 1, or any other value such as 2, yields
     * TagsEntity items.
     */
    fun decodeTaxonomy(raw: String): List<*>? = if (variant == 0) {
        json.decodeFromString(SerializerHelper.wrap(ListSerializer(CategoryEntity.serializer())), raw) as List<*>?
    } else {
        json.decodeFromString(SerializerHelper.wrap(ListSerializer(TagsEntity.serializer())), raw) as List<*>?
    }
}
