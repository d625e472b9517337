/*
 * Constructs a BaseEvent; on creation only the context list reaches u_2.q0.
 */
package app.event

import Ij.u_2

class TrackedEvent(
    eventName: String,
    context: List<String>,
) : BaseEvent() {
    init {
        ArrayList<Any?>()
        u_2.q0(context)
    }
}
