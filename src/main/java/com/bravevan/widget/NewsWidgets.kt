package com.bravevan.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.myapplication.R
import resource.Resource
import usecase.WidgetStoriesLoader

/**
 * What the two news widgets share: the refresh their providers start, the filling of every placed
 * widget of a provider, and the story click that opens the app (MainActivityBase.onNewIntent
 * reads the action and extras below).
 */
object NewsWidgets {

    /**
     * MainActivityBase.onNewIntent matches this action and reads the two extras below; their
     * values must stay in step.
     */
    const val ITEM_CLICK_ACTION = "WIDGET_LATEST_NEWS_ITEM_CLICK_ACTION"
    const val ITEM_CLICK_TYPE = "WIDGET_LATEST_NEWS_ITEM_CLICK_TYPE"
    const val ITEM_CLICK_ID = "WIDGET_LATEST_NEWS_ITEM_CLICK_ID"

    /** The launcher activity, which handles the widget clicks. */
    private const val LAUNCHER_ACTIVITY = "com.bravevan.myapplication.ui.navigation.NavActivity"

    /**
     * Runs [workerClass] once to refresh the widget. A refresh that is still waiting or running is
     * kept: it reads the placed widgets only when it fills them, so it covers this update too.
     */
    fun refresh(context: Context, workerClass: Class<out ListenableWorker>) {
        // The unique name is the worker's class, so each widget kind has its own queue and one
        // kind's refresh never holds back the other's.
        WorkManager.getInstance(context).enqueueUniqueWork(
            workerClass.name,
            ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.Builder(workerClass).build()
        )
    }

    /** The ids of the placed widgets of [provider]; empty when none is on the home screen. */
    fun placedWidgets(context: Context, provider: Class<*>): IntArray =
        AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, provider))

    /**
     * Fills every placed widget of [provider] with the newest [count] stories of [loader], one row a
     * story, made by [row] from the story and its position. With no widget placed nothing is
     * loaded; a failed load keeps the shown rows and retries later.
     */
    suspend fun fill(
        context: Context,
        provider: Class<*>,
        loader: WidgetStoriesLoader,
        count: Int,
        row: suspend (StoryItem, Int) -> RemoteViews,
    ): ListenableWorker.Result {
        // Success, not retry, so no work is queued again while no widget is placed.
        if (placedWidgets(context, provider).isEmpty()) return ListenableWorker.Result.success()
        // Anything other than Success retries, so WorkManager runs the worker again after its
        // backoff.
        val stories = when (val result = loader(count)) {
            is Resource.Success -> result.data
            else -> return ListenableWorker.Result.retry()
        }
        // A fresh layout each time; every placed widget gets these same views.
        val views = RemoteViews(context.packageName, R.layout.widget_news)
        // Clears the old rows so the new ones replace them. Five old rows and three stories leave
        // three rows.
        views.removeAllViews(R.id.widget_stories)
        stories.forEachIndexed { index, story -> views.addView(R.id.widget_stories, row(story, index)) }
        update(context, provider, views)
        return ListenableWorker.Result.success()
    }

    /** Shows [views] in every placed widget of [provider]. */
    fun update(context: Context, provider: Class<*>, views: RemoteViews) {
        // An empty id array updates nothing.
        AppWidgetManager.getInstance(context).updateAppWidget(placedWidgets(context, provider), views)
    }

    /**
     * Opens the app on the story [storyId]; [type] names the widget for analytics ("headlines_text",
     * "headlines_image"). Each row needs its own [requestCode], since pending intents that differ
     * only in their extras are the same pending intent.
     */
    fun storyClick(context: Context, type: String, storyId: String, requestCode: Int): PendingIntent {
        // The explicit class name sends the click only to this app's activity. NEW_TASK is needed
        // because the start comes from outside any activity.
        val intent = Intent(ITEM_CLICK_ACTION)
            .setClassName(context.packageName, LAUNCHER_ACTIVITY)
            .putExtra(ITEM_CLICK_TYPE, type)
            .putExtra(ITEM_CLICK_ID, storyId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_IMMUTABLE is required from Android 12. FLAG_UPDATE_CURRENT swaps in the new extras
        // when a request code is reused, so a row that now holds another story opens that story.
        return PendingIntent.getActivity(
            context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
