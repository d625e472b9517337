/*
 * When invoked, detaches the item's prebuilt banner from any current parent and logs an impression
 * for pageType with each analytics adapter. It then returns that same banner and ignores the
 * Context.
 */
package story

import com.pubmatic.sdk.openwrap.banner.POBBannerView
import android.content.Context
import android.view.ViewGroup
import app.analytics.tracking.AnalyticsTracker
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.domain.model.ui.stories.StoryItem

class StoryViewProvider(
  val item: StoryItem,
  val analytics: AnalyticsTracker,
  val pageType: PageType
) : (Context) -> POBBannerView {

  override fun invoke(it: Context): POBBannerView {
    (item.view?.parent as? ViewGroup)?.removeView(item.view)

    val location = pageType.name
    // Each call logs again, so invoking it twice counts two impressions per adapter.
    for (adapter in analytics.adapters) {
      adapter.logTabAdImpressionAt(location)
    }

    // Throws if item.view is null or not a POBBannerView.
    return item.view!! as POBBannerView
  }
}
