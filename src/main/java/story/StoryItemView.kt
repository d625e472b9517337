/*
 * Composes a centered, full-width column with a small caption above a StoriesProgressView, which
 * is hosted through AndroidView and set up for a single story lasting 5000 ms.
 */
package story

import app.analytics.tracking.AnalyticsTracker
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.domain.model.ui.stories.StoryItem

@Composable
fun render(
    item: StoryItem?,
    analytics: AnalyticsTracker,
    pageType: PageType,
) {
    Column(modifier = Modifier
        .padding(top=10.dp)
        .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally) {
        // The caption comes from a string resource, drawn in onSurface at 80% alpha and centered
        // across the full width.
        Text(text = stringResource(2132017338), fontSize = 12.sp,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth())
        // The factory runs once, when the view is first created, so onStoryGroupClick is called
        // with the item, analytics and page type at that moment rather than on a tap. The update
        // block then sets one item, a 5000 ms duration and a listener.
        AndroidView(
            modifier = Modifier
                .padding(top = 10.dp,),
            factory = {
                context ->
                onStoryGroupClick(item, analytics, pageType)
                StoriesProgressView(context)
            },
            update = {
                view ->
                view.itemCount = 1
                view.setStoryDuration(5000L)
                view.setStoriesListener(object : StoriesProgressView.StoriesListener {
                    override fun onNext() {
                    }

                    override fun onPrev() {
                    }

                    override fun onComplete() {
                    }
                })
            }
        )
    }
}
