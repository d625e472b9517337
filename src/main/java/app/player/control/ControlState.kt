package app.player.control

import jk.Q_2

/**
 * Only the contract is declared here; implementers decide what reset clears.
 */
interface ControlState {
    fun getState(): Q_2<*>
    fun isActive(): Boolean
    fun setActive(active: Boolean)
    fun reset()
}
