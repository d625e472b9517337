/*
 * Kind 0 returns the argument cast to String; any other kind only casts it to b and returns Unit,
 * so a wrong type throws.
 */
package app.cache.mapping

import vi.b

class EngineConfigLambda(
    val `$arity`: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (`$arity`) {
            0 -> {
                (p1 as String)
            }
            else -> {
                p1 as b
                Unit
            }
        }
}
