/*
 * Shared Json instance: unknown keys ignored, lenient syntax, null properties omitted.
 */
package app.serialization

import kotlinx.serialization.json.Json

object JsonConfig {
    val json = Json {
        ignoreUnknownKeys = true
        isLenient         = true
        explicitNulls     = false
    }
}
