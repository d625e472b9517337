/*
 * Recursively turns plain Kotlin values, maps and lists into kotlinx JSON elements, with nulls
 * becoming JsonNull and any other object becoming its toString text; map keys must be Strings, or
 * the cast throws ClassCastException.
 */
package survey.datasource

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

// Numbers and booleans are written as string primitives.
fun Any?.toJsonElement(): JsonElement = when (this) {
    null -> JsonNull
    is Number, is Boolean, is String -> JsonPrimitive(this.toString())
    is Map<*, *> -> JsonObject(entries.map { (k, v) -> k as String to v.toJsonElement() }.toMap())
    is List<*> -> JsonArray(map { it.toJsonElement() })
    else -> JsonPrimitive(this.toString())
}
