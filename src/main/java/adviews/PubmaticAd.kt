/*
 * Shows a PubMatic ad slot in a Compose story list as a centred column: a small caption, then an
 * Android view made by StoryViewProvider from the slot's item, the analytics tracker and the page
 * type. The column spans the row's width, and each child sits 10 dp below what comes before it.
 */
package adviews

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.analytics.tracking.AnalyticsTracker
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.myapplication.R
import story.StoryViewProvider

/**
 * A PubMatic ad slot of a story list: the "Advertisement" caption over the banner the slot's item
 * holds ([StoryItem.view], built by the ad cache).
 */
@Composable
fun PubmaticAd(item: StoryItem, analytics: AnalyticsTracker, pageType: PageType) {
    // Centring the column's children keeps a banner narrower than the row, such as 300 dp, in the
    // middle of the row.
    Column(
        modifier = Modifier
            .padding(top = 10.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.advertisement),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
        // remember keyed on the item, tracker and page type gives one StoryViewProvider object per
        // combination, so recomposition does not build a new provider. A new item or page type
        // yields a new one. The provider serves as the view factory.
        AndroidView(
            factory = remember(item, analytics, pageType) { StoryViewProvider(item, analytics, pageType) },
            modifier = Modifier.padding(top = 10.dp)
        )
    }
}
