package com.bravevan.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import com.bravevan.widget.workers.NewsWithImageWidgetWorker

/** The small widget with images: the latest stories with their pictures; NewsWithImageWidgetWorker fills it. */
class SmallWithImageNewsAppWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        NewsWidgets.refresh(context, NewsWithImageWidgetWorker::class.java)
    }
}
