/*
 * Function object whose $arity picks the branch. Kinds 0 to 2 return a value read from the
 * argument, kind 3 calls l0_2.b, and any other kind edits a JsonBuilder in place. Each branch
 * casts first, so a wrong or null argument throws.
 */
package app.cache.mapping

import Gi.l0_2
import Q3.x_2
import kotlinx.serialization.json.JsonBuilder

class JsonConfigLambda(
    val `$arity`: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (`$arity`) {
            0 -> {
                (p1 as String)
            }
            1 -> {
                (p1 as x_2).V
            }
            2 -> {
                (p1 as Pair<*, *>).first as String
            }
            // Passes the argument's b field together with a fixed URL string to l0_2.b, then
            // discards that result.
            3 -> {
                l0_2.b((p1 as xi.f_2.a_2).b, "https://nudge.example/")
                Unit
            }
            else -> {
                (p1 as JsonBuilder).apply {
                    this.b = false
                    this.c = true
                }
                Unit
            }
        }
}
