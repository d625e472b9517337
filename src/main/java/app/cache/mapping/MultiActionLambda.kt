/*
 * Function object that picks a branch by $arity. Some kinds return a value: a string, the text of
 * an XML event, or a_3() with the argument ignored. Others act only for side effects: calling q()
 * on an a_2 or setting flags on a JsonBuilder. Kind 5 sets five JsonBuilder flags and the default
 * branch sets two. XmlInstallLambda uses kind 5 to configure its builder.
 */
package app.cache.mapping

import Wg.a_2
import kotlinx.serialization.json.JsonBuilder

class MultiActionLambda(
    val `$arity`: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (`$arity`) {
            0 -> {
                (p1 as String)
            }
            1 -> {
                (p1 as nl.adaptivity.xmlutil.l_2.j_2).run {
                    // Comment events are written back inside comment markers
                    when (this.b.ordinal) {
                        // For example, if c is "x" and b has ordinal 3, the result is "<!--x-->".
                        // Any other ordinal returns c unchanged.
                        3 -> "<!--${this.c}-->"

                        else -> this.c
                    }
                }
            }
            2 -> {
                p1 as D2.a_2
                // The argument is only checked by the cast, and the result of a_3() is what this
                // kind returns.
                androidx.navigation.fragment.a_2.a_3()
            }
            3 -> {
                (p1 as a_2).q()
                Unit
            }
            4 -> {
                (p1 as String)
            }
            // Sets the same b and c values as the default branch, and also sets d, f and a to
            // true.
            5 -> {
                (p1 as JsonBuilder).apply {
                    this.b = false
                    this.c = true
                    this.d = true
                    this.f = true
                    this.a = true
                }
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
