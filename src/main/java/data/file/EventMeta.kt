/*
 * Data class holding a single string value, with a default so it can be built without arguments.
 */
package data.file

internal data class EventMeta(
    val fake: String = ""
)
