/*
 * The mode selects one of four transformations of input: setting a property on a JsonBuilder,
 * reading a story item's name, turning an XML event into text, or returning input unchanged.
 */
package app.tabs

import com.bravevan.networkcore.remote.response.stories.RemoteStoryItemBy
import kotlinx.serialization.json.JsonBuilder

class MappingFunction(val mode: Int) : (Any) -> Any? {

    override fun invoke(input: Any): Any? = when (mode) {
        0 -> {
            val builder = input as JsonBuilder

            builder.c = true
            Unit
        }
        1 -> {
            val item = input as RemoteStoryItemBy

            // A null name becomes the empty string.
            item.name.orEmpty()
        }
        2 -> {
            val data = input as nl.adaptivity.xmlutil.l_2.j_2

            // comment events are written back in their markup form
            when (data.b.ordinal) {
                3 -> "<!--" + data.c + "-->"

                else -> data.c
            }
        }
        else -> input
    }
}
