package taboola

import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.analytics.tracking.AnalyticsTracker
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.domain.model.ui.stories.StoryItem

/**
 * The Taboola "below article" unit of an article's TABOOLA item: the unit the article's view
 * model loaded into [item]'s overlayView (app.taboola.TaboolaClassicUnitLoader). An item with no
 * unit shows nothing.
 */
@Composable
fun TaboolaView(analytics: AnalyticsTracker, item: StoryItem) {
    // No unit: return before AndroidView, so nothing is drawn and no location is reported.
    val unit = item.overlayView ?: return
    // factory runs once per created view, not on recomposition; with no update block the unit is
    // not touched again.
    AndroidView(
        factory = {
            // The unit is kept by the item, so it is taken from any previous parent first.
            (unit.parent as? ViewGroup)?.removeView(unit)
            // Reported once per creation, as the other ad slots do.
            analytics.onLocation(PageType.APP_ARTICLE.name)
            unit
        },
        modifier = Modifier.fillMaxWidth(),
    )
}
