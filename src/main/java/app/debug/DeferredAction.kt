/*
 * Invoking a DeferredAction takes no argument and performs one of six actions selected by kind,
 * with owner cast to the host that branch expects. Four branches run a side effect and return
 * Unit. Kind 4 returns a freshly inflated DrawerScreenBinding and the else branch returns a
 * configured dialog, so callers of those kinds rely on the result.
 */
package app.debug

import app.analytics.tracking.AnalyticsAdapter
import app.analytics.tracking.AnalyticsTracker
import app.ui.common.getNavBinding
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.debug.DebugFragment
import com.bravevan.myapplication.ui.interest.help.CustomAlertFragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import com.bravevan.myapplication.ui.setting.SettingsFragment
import app.ui.binding.DrawerScreenBinding
import app.dialog.config.ContinuationType
import extensions.setContentLayout
import app.storydetails.ArticleDetailsFragment
import feeds.ArticleEvent
import helpers.bindToFragment
import navigation.navigateSafely

class DeferredAction(
    val owner: Any,
    val kind:  Int,
) : () -> Any? {

    override fun invoke(): Any? {
        val host = owner
        return when (kind) {
            0 -> {
                val frag = host as DebugFragment
                navigateSafely(
                    R.id.action_navigation_debug_to_addCustomFeedFragment,
                    getNavBinding(frag).navController()
                )
                Unit
            }
            1 -> { (host as CustomAlertFragment).dismissAlert(); Unit }
            2 -> {
                val vm = (host as ArticleDetailsFragment).article
                vm.onEvent(ArticleEvent.Reload); Unit
            }
            3 -> {
                val list = (host as AnalyticsTracker).listeners
                // The size is read once before the loop, so the listeners present at the start
                // each get onAppForegrounded in index order.
                val n    = list.size
                var i    = 0
                while (i < n) {
                    val l = list[i]
                    (l as AnalyticsAdapter).onAppForegrounded()
                    i++
                }
                Unit
            }
            4 -> {
                val activity = host as NavActivity
                DrawerScreenBinding.inflate(activity.layoutInflater)
            }
            else -> {
                val sf = host as SettingsFragment
                val dialog = ContinuationType(sf.m0())
                // The dialog receives its layout and starts collapsed before bindToFragment ties
                // it to the settings fragment.
                setContentLayout(dialog, R.layout.bottom_sheet_settings_app_language)
                dialog.setExpanded(false)
                bindToFragment(dialog, sf)
                dialog
            }
        }
    }
}
