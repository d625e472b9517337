/*
 * Function object whose $arity selects a branch. Kind 0 ignores a PurchasesError. Kind 1 maps a
 * nullable Int through QNameSerializer.b. Any other kind sets a to false on its argument.
 */
package app.debug.ui

import com.revenuecat.purchases.PurchasesError
import nl.adaptivity.xmlutil.QNameSerializer

class PurchaseErrorLambda(
    val `$arity`: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (`$arity`) {
            0 -> {
                p1 as PurchasesError
                Unit
            }
            1 -> {
                // The cast to Int? lets null through to QNameSerializer.b, while a non-Int value
                // throws.
                QNameSerializer.b(p1 as Int?)
            }
            else -> {
                (p1 as xi.J_2.a_2).apply {
                    this.a = false
                }
                Unit
            }
        }
}
