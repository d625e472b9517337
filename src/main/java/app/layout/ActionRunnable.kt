/*
 * Runs one of two actions chosen by kind: 0 calls h on an Alert, and any other kind casts target
 * to lc.k_2.
 */
package app.layout

import hc.q_2

class ActionRunnable(val target : Any,
                     val kind : Int) : Runnable {
    override fun run() {
        when(kind) {
            0 -> {
                (target as Alert).h()
            }
            else -> {
                val v = (target) as lc.k_2
                q_2.B.n.a(v.a)
            }
        }
    }
}
