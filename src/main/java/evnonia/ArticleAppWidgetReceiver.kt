package evnonia

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

/**
 * The receiver the manifest declares for the Glance headline widget; it hands the system
 * ArticleAppWidget.
 */
class ArticleAppWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = ArticleAppWidget()
}
