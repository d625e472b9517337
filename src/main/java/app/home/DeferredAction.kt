/*
 * Runs a deferred action chosen by caseIndex: index 0 builds a NavRouter from a NavActivity, and
 * any other index invokes a wrapped function.
 */
package app.home

import com.bravevan.myapplication.ui.navigation.NavActivity

class DeferredAction(
    private val target: Any,
    private val caseIndex: Int,
) : Function0<Any> {

    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> {
                val activity = target as NavActivity
                NavRouter(activity, activity.getViewModel(), activity.campaignRepository, activity.affiliateInfo)
            }
            else -> {
                (target as Function0<*>).invoke()
                // The wrapped function's result is dropped.
                Unit
            }
        }
    }
}
