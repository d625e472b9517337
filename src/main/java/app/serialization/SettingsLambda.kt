/*
 * Dispatches on i among three small callbacks, with every other value configuring a Json builder.
 */
package app.serialization

import app.term.TermElement
import com.bravevan.piano.model.adapters.TermConversionSerializer
import kotlinx.serialization.json.JsonBuilder

class SettingsLambda(val i: Int): (Any?) -> Any? {
        override public fun invoke(p1: Any?): Any? {
            when (i) {
                0 -> return TermConversionSerializer.convert(p1 as TermElement)
                1 -> {
                    // The cast is only a type check: non-String input throws and the value is
                    // discarded.
                    p1 as String
                    return Unit
                }
                2 -> return (p1 as String)
                else -> {
                    // This builder is not lenient, unlike the one in JsonConfig.
                    with(p1 as JsonBuilder) {
        ignoreUnknownKeys = true
        explicitNulls     = false
    }
                    return Unit
        }
            }
        }
    }
