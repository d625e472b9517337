/*
 * Builds a response whose c returns content and b returns call, while a, e, f, g and h read
 * through to delegateCall on each access.
 */
package net.garrobex.call

import Gi.I_2
import Gi.V_2
import Gi.W_2
import io.ktor.utils.io.n_2
import io.ktor.utils.io.y_2
import kotlin.coroutines.CoroutineContext

/**
 * Delegates calls to the instance of [Di.c_2]
 */
class ResponseCall(
    val call: CallWrapper,
    val content: n_2,
    val delegateCall: Di.c_2
) : Di.c_2() {
    override val c: y_2
        get() = content

    override val a: I_2
        get() = delegateCall.a

    override val b: ri.c_2
        get() = call

    override val e: Qi.a_2
        get() = delegateCall.e

    override val f: Qi.a_2
        get() = delegateCall.f

    override val g: W_2
        get() = delegateCall.g

    override val h: V_2
        get() = delegateCall.h

    /**
     * Unlike the getters, this is read once at construction and keeps the delegate's context from
     * that moment.
     */
    override val coroutineContext: CoroutineContext = delegateCall.coroutineContext
}
