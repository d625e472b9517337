package com.bravevan.widget.workers

import android.content.Context
import android.widget.RemoteViews
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.bravevan.myapplication.R
import com.bravevan.widget.NewsAppWidget
import com.bravevan.widget.NewsWidgets
import resource.Resource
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

    override suspend fun doWork(): Result {
        val context = applicationContext
        if (NewsWidgets.placedWidgets(context, NewsAppWidget::class.java).isEmpty()) return Result.success()
        val stories = when (val result = storiesLoader(MAX_STORIES)) {
            is Resource.Success -> result.data
            else -> return Result.retry()
        }
        val views = RemoteViews(context.packageName, R.layout.widget_news)
        views.removeAllViews(R.id.widget_stories)
        stories.forEachIndexed { index, story ->
            val row = RemoteViews(context.packageName, R.layout.widget_news_item)
            row.setTextViewText(R.id.widget_story_headline, story.headline ?: story.headlines?.text)
            row.setOnClickPendingIntent(
                R.id.widget_story_headline,
                NewsWidgets.storyClick(context, CLICK_TYPE, story.id, REQUEST_CODE_BASE + index)
            )
            views.addView(R.id.widget_stories, row)
        }
        NewsWidgets.update(context, NewsAppWidget::class.java, views)
        return Result.success()
    }

    companion object {
        const val CLICK_TYPE = "headlines_text"
        private const val MAX_STORIES = 5
        private const val REQUEST_CODE_BASE = 0
    }
}
