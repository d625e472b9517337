/*
 * Wraps three unrelated one-argument callbacks in one function type, picking the behaviour by
 * kind.
 */
package app.serialization

import android.view.View
import androidx.navigation.NavController
import java.lang.ref.WeakReference
import kotlinx.serialization.json.JsonBuilder
import nl.adaptivity.xmlutil.serialization.structure.XmlOrderNode

class ConfigLambda(val kind: Int): (Any?) -> Any? {
        override public fun invoke(p1: Any?): Any? {
            when (kind) {
                // Kind 0 configures a Json builder leniently and returns Unit.
                0 -> {
                    with(p1 as JsonBuilder) {
                        ignoreUnknownKeys = true
                        isLenient         = true
                        explicitNulls     = false
                    }
                    return Unit
                }
                // Kind 1 reads a view tag that may hold the NavController directly or in a
                // WeakReference; a cleared reference or any other tag gives null.
                1 -> {
        return when (val pendingKey = (p1 as View).getTag(2131362496)) {
            is WeakReference<*> -> pendingKey.get() as NavController?
            is NavController -> pendingKey
            else -> null
        }
    }
                // Kind 2 renders the node's a property as text.
                2 -> {
 return "${(p1 as XmlOrderNode).a}"
        }
                else -> return (p1 as String)
            }
        }
    }
