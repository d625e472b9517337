/*
 * Bundles four zero-argument results chosen by kind, casting target per branch. They are an
 * Alert's floating button view, an index passed to c0_2.i, clearing a field on X_2, and a cast
 * stored value.
 */
package app.layout

import U.c0_2
import Z0.X_2
import android.view.View
import kotlin.jvm.internal.Lambda
import l0.F0_2
import l0.H0_2
import l0.d0_2
import l0.f0_2

class ResultLambda(val target : Any,
                   val kind : Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return when(kind) {
            0 -> {
                val v = target as Alert
                v.findViewById<View>(R.id.floatingBt)
            }
            1 -> {
                val b = target as c0_2
                // When b.k.a() is false the index comes straight from b.j(). Otherwise a pending
                // value other than -1 takes priority, and after that the threshold test below
                // decides.
                val index = if (!b.k.a())
                {
                    b.j()
                }
                else
                {
                    val pending: d0_2 = b.s
                    if ((pending as F0_2).j() != -1) {
                        (pending as F0_2).j()
                    } else if (Math.abs(b.k()) >= Math.abs(Math.min(b.q.O0(U.d0_2.a), b.n() / 2.0f) / b.n())) {
                        // past the threshold: move one step in the current direction
                        if ((b.F as H0_2).getValue() as Boolean) b.e + 1 else b.e
                    } else {
                        // Below the threshold the index falls back to b.j().
                        b.j()
                    }
                }
                b.i(index)
            }
            2 -> {
                ((target) as X_2).b = null
                Unit
            }
            else ->
            {
                ((target) as f0_2).getValue() as g0.h_2
            }
        }
    }
}
