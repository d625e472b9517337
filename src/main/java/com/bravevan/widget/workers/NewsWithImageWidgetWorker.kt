package com.bravevan.widget.workers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.RemoteViews
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import coil.imageLoader
import coil.request.ImageRequest
import com.bravevan.myapplication.R
import com.bravevan.widget.NewsWidgets
import com.bravevan.widget.SmallWithImageNewsAppWidget
import usecase.WidgetStoriesLoader

/**
 * Fills every placed SmallWithImageNewsAppWidget with the latest stories, each row the story's
 * picture and headline; a tap on a row opens that story in the app. A story whose picture can't be
 * loaded shows its headline alone. A failed load keeps the shown rows and retries later.
 */
class NewsWithImageWidgetWorker(
    context: Context,
    params: WorkerParameters,
    private val storiesLoader: WidgetStoriesLoader,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result =
        NewsWidgets.fill(applicationContext, SmallWithImageNewsAppWidget::class.java, storiesLoader, MAX_STORIES) { story, index ->
            RemoteViews(applicationContext.packageName, R.layout.widget_news_image_item).apply {
                setTextViewText(R.id.widget_story_headline, story.headline ?: story.headlines?.text)
                // Pictures load one row at a time, inside the suspending row builder. A story
                // without an image URL skips loading.
                val image = story.image?.let { loadImage(it) }
                if (image != null) {
                    setImageViewBitmap(R.id.widget_story_image, image)
                } else {
                    // Without a picture the image view is hidden, so the headline stands alone.
                    setViewVisibility(R.id.widget_story_image, View.GONE)
                }
                // The whole row takes the tap here, unlike the text widget, where only the
                // headline does.
                setOnClickPendingIntent(
                    R.id.widget_story,
                    NewsWidgets.storyClick(applicationContext, CLICK_TYPE, story.id, REQUEST_CODE_BASE + index)
                )
            }
        }

    /**
     * The picture at [url], scaled down to the row's size; a software bitmap, since a widget's
     * views are sent to the home screen's process.
     */
    private suspend fun loadImage(url: String): Bitmap? {
        val request = ImageRequest.Builder(applicationContext)
            .data(url)
            .size(IMAGE_WIDTH, IMAGE_HEIGHT)
            .allowHardware(false)
            .build()
        // A failed request, or a drawable that is not a bitmap, gives null.
        return (applicationContext.imageLoader.execute(request).drawable as? BitmapDrawable)?.bitmap
    }

    companion object {
        const val CLICK_TYPE = "headlines_image"
        private const val MAX_STORIES = 3
        /**
         * With five codes and a base of 100, the codes are 100 to 102. They keep clear of the text
         * widget's 0 to 4 while it has at most 100 rows.
         */
        private const val REQUEST_CODE_BASE = 100
        /**
         * 192 by 108 is a 16:9 frame.
         */
        private const val IMAGE_WIDTH = 192
        private const val IMAGE_HEIGHT = 108
    }
}
