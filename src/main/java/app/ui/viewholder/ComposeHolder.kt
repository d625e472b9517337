/*
 * Hosts a Compose view inside a list row and, on each bind, renders Content inside ComposeScaffold
 * using the campaign store and the analytics tracker.
 */
package app.ui.viewholder

import settings.CampaignStore
import databinding.AlertDebugBinding
import scaffold.ComposeScaffold
import screens.Content
import settings.ListItem
import app.analytics.tracking.AnalyticsTracker

class ComposeHolder(
    val binding: AlertDebugBinding,
    val prefs: CampaignStore,
    val analytics: AnalyticsTracker
) : BaseHolder(binding.root) {

    override fun bind(item: ListItem) {
        // The item is ignored, so every bind replaces the composition with the same content.
        binding.composeView.setContent {
            ComposeScaffold {
                Content(prefs, analytics)
            }
        }
    }
}
