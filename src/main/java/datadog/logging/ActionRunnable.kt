/*
 * Runs one deferred action chosen by type: 0 calls runScheduledTask on a ConfigEntry, 1 passes a
 * lambda to CustomerInfoUpdateHandler.a, others show a Toolbar's overflow menu; action must match
 * the cast.
 */
package datadog.logging

import androidx.appcompat.widget.Toolbar

import com.revenuecat.purchases.CustomerInfoUpdateHandler

class ActionRunnable(val action: Any, val type: Int) : Runnable {
    override fun run() {
        when(type){
            0 -> {
                (action as ConfigEntry).runScheduledTask()
            }
            1 -> {
                CustomerInfoUpdateHandler.a(action as () -> Unit)
            }
            else -> {
                (action as Toolbar).showOverflowMenu()
            }
        }
    }
}
