package com.bravevan.widget.workers

import android.content.Context
import android.widget.RemoteViews
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.bravevan.myapplication.R
import com.bravevan.widget.NewsAppWidget
import com.bravevan.widget.NewsWidgets
import usecase.WidgetStoriesLoader

/**
 * Fills every placed NewsAppWidget with the latest headlines, one row a story; a tap on a row opens
 * that story in the app. A failed load keeps the shown rows and retries later.
 */
class NewsWidgetWorker(
    context: Context,
    params: WorkerParameters,
    private val storiesLoader: WidgetStoriesLoader,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result =
        NewsWidgets.fill(applicationContext, NewsAppWidget::class.java, storiesLoader, MAX_STORIES) { story, index ->
            RemoteViews(applicationContext.packageName, R.layout.widget_news_item).apply {
                // Uses the plain headline, else headlines.text; with neither set, the row is
                // blank.
                setTextViewText(R.id.widget_story_headline, story.headline ?: story.headlines?.text)
                setOnClickPendingIntent(
                    R.id.widget_story_headline,
                    NewsWidgets.storyClick(applicationContext, CLICK_TYPE, story.id, REQUEST_CODE_BASE + index)
                )
            }
        }

    companion object {
        const val CLICK_TYPE = "headlines_text"
        /**
         * The count asked of the loader, so at most five rows.
         */
        private const val MAX_STORIES = 5
        private const val REQUEST_CODE_BASE = 0
    }
}
