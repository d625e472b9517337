/*
 * Holds saved values by key and copies each update into the matching observable in flows and
 * liveFlows, if one is registered under that key.
 */
package app.state2

import observable.MutableValue

class SavedStateStore(initialState: Map<String, Any?>) {

    val state = initialState.toMutableMap()
    val handles = mutableMapOf<String, Any>()
    val flows = mutableMapOf<String, MutableValue<Any?>>()
    val liveFlows = mutableMapOf<String, MutableValue<Any?>>()

    val provider = StateProvider(this, 0)

    fun updateValue(value: Any?, key: String) {
        state[key] = value
        flows[key]?.value = value
        liveFlows[key]?.value = value
    }
}
