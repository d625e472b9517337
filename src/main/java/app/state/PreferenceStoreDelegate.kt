/*
 * Holds a delegate and a state object set by whichever constructor runs. Method a casts the
 * delegate to a two-argument function and calls it with the scope and value, so it only works when
 * the delegate is such a function.
 */
package app.state

import kotlinx.coroutines.CoroutineScope
import w0.l_2
import w0.n_2
import java.util.concurrent.atomic.AtomicBoolean

class PreferenceStoreDelegate : l_2 {

    var delegate: Any?

    val state: Any?

    constructor(i: Int) {
        when (i) {
            1 -> {
                delegate = oa.b()
                state = AtomicBoolean(false)
            }
            else -> {
                val store = StateStore()
                delegate = store
                // ValueHolder type 0 keeps the store as its payload, so delegate and state refer
                // to the same StateStore.
                state = ValueHolder(store, 0)
            }
        }
    }

    constructor(delegate: Any?, state: Any?) {
        this.delegate = delegate
        this.state = state
    }

    constructor(name: String, produceMigrations: Function1<*, *>, scope: CoroutineScope) {
        delegate = produceMigrations
        state = scope
    }

    override fun a(scope: n_2, value: Any?): Any? {
        return (delegate as Function2<n_2, Any?, Any?>).invoke(scope, value)
    }

}
