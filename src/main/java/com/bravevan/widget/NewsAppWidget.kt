package com.bravevan.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import com.bravevan.widget.workers.NewsWidgetWorker

/** The headlines widget: a list of the latest headlines; NewsWidgetWorker fills it. */
class NewsAppWidget : AppWidgetProvider() {

    /**
     * Any update starts the one shared refresh. The ids are not passed on, since the worker fills
     * every placed widget.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        NewsWidgets.refresh(context, NewsWidgetWorker::class.java)
    }
}
