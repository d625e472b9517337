/*
 * Each member is a getter that reads from delegate on every access, so nothing is cached and
 * values follow the delegate's current state.
 */
package net.garrobex.call

import Gi.I_2
import Gi.U_2
import Gi.u0_2
import Ni.b
import kotlin.coroutines.CoroutineContext

/**
 * Request that forwards its members to [delegate].
 */
class DelegatingCall(
    call: CallWrapper,
    val delegate: Ci.b
) : Ci.b {
    override val a: I_2
        get() = delegate.a

    override val q0: U_2
        get() = delegate.q0

    override val B: u0_2
        get() = delegate.B

    override val attributes: b
        get() = delegate.attributes

    override val coroutineContext: CoroutineContext
        get() = delegate.coroutineContext
}
