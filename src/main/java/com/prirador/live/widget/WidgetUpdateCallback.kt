package com.prirador.live.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.RemoteViews
import com.prirador.live.R

/** Holds one widget's prepared views; once the headlines are loaded it binds the list to the service. */
class WidgetUpdateCallback(
    private val serviceIntent: Intent,
    private val widget: HbWidget,
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int,
    private val remoteViews: RemoteViews,
) {
    fun onLoaded() {
        remoteViews.setRemoteAdapter(R.id.widget_list, serviceIntent)
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_list)
    }
}
