/*
 * Hands a story item's banner view to an AndroidView, detaching it from any earlier parent and
 * logging the page type name as an analytics location on each call.
 */
package app.stories2

import android.content.Context
import android.view.ViewGroup
import app.analytics.tracking.AnalyticsTracker
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.domain.model.ui.stories.StoryItem

internal class StoryItemViewFactory(
    private val item: StoryItem,
    private val analytics: AnalyticsTracker,
    private val pageType: PageType,
) : (Context) -> POBBannerView {
    override fun invoke(ctx: Context) =
        item.view.let { it ->
            (it?.parent as? ViewGroup)?.removeView(item.view)
            analytics.onLocation(
                pageType.name,
            )
            // item.view must be non-null and a POBBannerView, or this throws.
            item.view!! as POBBannerView
        }
}
