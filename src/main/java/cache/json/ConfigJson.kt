/*
 * Holds a Json instance built from JsonConfigTwo, with mode 1 choosing variant 2 and any other
 * mode choosing variant 1.
 */
package cache.json

import cache.json.JsonConfigTwo as JsonSettings
import kotlinx.serialization.json.Json

class ConfigJson(mode: Int) {

    val json: Json = if (mode == 1) {
        Json(builderAction = JsonSettings(2))
    } else {
        Json(builderAction = JsonSettings(1))
    }
}
