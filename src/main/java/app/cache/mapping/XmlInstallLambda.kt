/*
 * Kinds 0 and 1 return the string itself or an iterator over a sequence. Kind 2 formats an XML
 * attribute. Any other kind hands its argument to Mi.c_2.a together with a value that p_2.a builds
 * from MultiActionLambda(5).
 */
package app.cache.mapping

import kotlinx.serialization.json.p_2

class XmlInstallLambda(
    val `$arity`: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (`$arity`) {
            0 -> {
                (p1 as String)
            }
            1 -> {
                (p1 as Sequence<*>).iterator()
            }
            2 -> {
                // Formats an attribute as "name = value "
                (p1 as nl.adaptivity.xmlutil.l_2.a_2).run { "${this.d} = ${this.b_4} " }
            }
            else -> {
                // MultiActionLambda(5) sets five JsonBuilder flags before p_2.a returns its value.
                Mi.c_2.a(p1 as yi.b.a_2, p_2.a(MultiActionLambda(5)))
                Unit
            }
        }
}
