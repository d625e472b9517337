/*
 * Contract for a control exposing a state flow, an active flag and reset.
 */
package app.player.control

import kotlinx.coroutines.flow.SharedFlow

interface ControlState {
    fun getState(): SharedFlow<*>
    fun isActive(): Boolean
    fun setActive(active: Boolean)
    fun reset()
}
