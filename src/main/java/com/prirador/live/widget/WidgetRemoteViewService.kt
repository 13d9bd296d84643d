/*
 * Supplies the widget list's items by returning a WidgetRemoteViewsFactory built from the
 * application context and the intent that bound this service.
 */
package com.prirador.live.widget

import android.content.Intent
import android.widget.RemoteViewsService
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class WidgetRemoteViewService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        val context = this.applicationContext
        return WidgetRemoteViewsFactory(
            context = context,
            intent = intent
        )

    }
}
