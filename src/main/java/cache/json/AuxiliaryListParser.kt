/*
 * Decodes a JSON string into a list whose element type depends on variant, using a Json instance
 * configured by JsonConfigOne. Both branches of the json property pick a JsonConfigOne variant
 * that only sets ignoreUnknownKeys.
 */
package cache.json

import cache.json.JsonConfigOne as JsonSerializerConfig
import com.bravevan.cache.database.entities.taxonomy.AuxiliariesEntity
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import serialization.SerializerHelper

class AuxiliaryListParser(val variant: Int) {

    /**
     * Variant 1 maps to JsonConfigOne(2) and any other to JsonConfigOne(1), so explicitNulls stays
     * at its default.
     */
    val json: Json = if (variant == 1) {
        Json(builderAction = JsonSerializerConfig(2))
    } else {
        Json(builderAction = JsonSerializerConfig(1))
    }

    /**
     * Only variant 0 decodes AuxiliariesEntity objects; variant 1 or any other decodes plain
     * strings.
     */
    fun decodeList(raw: String): List<*>? = if (variant == 0) {
        json.decodeFromString(SerializerHelper.wrap(ListSerializer(AuxiliariesEntity.serializer())), raw) as List<*>?
    } else {
        json.decodeFromString(SerializerHelper.wrap(ListSerializer(String.serializer())), raw) as List<*>?
    }
}
