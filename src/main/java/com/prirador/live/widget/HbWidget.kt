/*
 * Drives a home-screen widget: when first enabled it shows a placeholder layout whose card opens
 * IntentForwardingActivity, and on each update it builds a list layout per widget id. That list
 * carries a broadcast template aimed back at this provider, and the views, id and list service
 * intent are wrapped in a WidgetUpdateCallback and handed to WidgetDataLoader. A tapped item
 * returns here as an "extra_widget_click" broadcast, whose article extra is turned into a web URL
 * and forwarded to the activity.
 */
package com.prirador.live.widget

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import androidx.core.net.toUri
import com.prirador.live.IntentForwardingActivity
import com.prirador.live.R

class HbWidget : AppWidgetProvider(), KoinComponent {

    companion object {
        /**
         * One request code serves both the activity and the broadcast PendingIntent, so matching
         * intents resolve to the same system-held PendingIntent.
         */
        const val DEFAULT_REQUEST_CODE = 0
    }

    /**
     * Resolved through Koin only on first access in onUpdate, so enabling or receiving clicks
     * never builds the loader.
     */
    private val lazyLoader: Lazy<WidgetDataLoader> = lazy {
        get<WidgetDataLoader>()
    }

    // The list item template has to be filled in per item, so it must stay mutable on Android 12+
    private val pendingIntentFlags =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.FLAG_MUTABLE
        else
            PendingIntent.FLAG_UPDATE_CURRENT

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Updating by ComponentName replaces the layout on every placed instance of this provider
        // at once.
        val myWidget = ComponentName(context, HbWidget::class.java)

        RemoteViews(
            context.packageName,
            R.layout.widget_small_no_data_layout,
        ).apply {
            setOnClickPendingIntent(
                R.id.widget_small_data_card_layout,
                PendingIntent.getActivity(
                    context,
                    DEFAULT_REQUEST_CODE,
                    Intent(context, IntentForwardingActivity::class.java).apply {
                        setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    pendingIntentFlags
                )
            )

            appWidgetManager.updateAppWidget(
                myWidget,
                this
            )
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        intent?.let { innerIntent ->
            if (innerIntent.action == "extra_widget_click") {
                val articleUrl = innerIntent.getStringExtra("extra_article")
                val forwardingIntent =
                    Intent(context, IntentForwardingActivity::class.java).apply {
                        putExtra("extra_salesforce_push", true)
                        setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // The article extra is URI-encoded into one path segment; a missing extra
                        // interpolates as the text null.
                        data = "https://app.news.example/cmsId/${Uri.encode(articleUrl)}.html".toUri()
                    }
                // Starting from the application context is why NEW_TASK is set above.
                context?.applicationContext?.startActivity(forwardingIntent)
            }
        }

    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        appWidgetIds.forEach { appWidgetId ->

            val widgetRemoteView = RemoteViews(context.packageName, R.layout.widget_layout).apply {

                val clickIntent =
                    Intent(context, HbWidget::class.java).apply {
                        action = "extra_widget_click"
                        // The data is set to the intent's own intent-scheme URI, making the data
                        // field part of its identity when the system matches PendingIntents.
                        data = toUri(Intent.URI_INTENT_SCHEME).toUri()
                    }

                val clickPendingIntentTemplate = PendingIntent.getBroadcast(
                    context,
                    DEFAULT_REQUEST_CODE,
                    clickIntent,
                    pendingIntentFlags
                )

                setPendingIntentTemplate(
                    R.id.widget_list,
                    clickPendingIntentTemplate
                )

            }

            val widgetCallback =
                WidgetUpdateCallback(
                    Intent(context, WidgetRemoteViewService::class.java),
                    this,
                    appWidgetManager,
                    appWidgetId,
                    widgetRemoteView
                )
            // Loading is requested separately for each widget id, always with false.
            lazyLoader.value.load(false, widgetCallback)


        }
    }
}
