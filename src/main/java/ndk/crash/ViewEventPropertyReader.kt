package ndk.crash

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import kotlin.jvm.internal.Lambda

// Reads the "id" of the given property object from a view event.
class ViewEventPropertyReader(val viewEvent: JsonObject) : Lambda<String>(1), (String) -> String {
    /**
     * Throws when the property or its "id" is missing or has another type; the caller catches
     * this.
     */
    override fun invoke(property: String): String {
        val jsonObject = viewEvent.get(property) as JsonObject
        val jsonElement = jsonObject.get("id") as JsonPrimitive
        return jsonElement.asString
    }
}
