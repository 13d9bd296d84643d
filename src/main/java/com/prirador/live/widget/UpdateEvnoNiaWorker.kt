/*
 * Background work that refreshes every placed ArticleAppWidget. It fails at once when no widget is
 * placed. Otherwise it takes the first emission of the article load and redraws the widgets. Only
 * when that load succeeds does it fetch images for those articles and redraw a second time. It
 * reports success whenever at least one widget is placed.
 */
package com.prirador.live.widget

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.updateAll
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.repository.WidgetRepository
import evnonia.ArticleAppWidget
import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.flow.first
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UpdateEvnoNiaWorker(
    private val context: Context,
    parameters: WorkerParameters,
) : CoroutineWorker(context, parameters), KoinComponent {

    private val dataSource: WidgetRepository by inject()

    override suspend fun doWork(): Result {

        // With no widget placed, the work ends as a failure and nothing is loaded.
        if (isWidgetPlaced(context).not()) return Result.failure()

        val widget = ArticleAppWidget()
        val articles = dataSource.loadArticles().first()
        // The widgets are redrawn whether or not the load succeeded.
        widget.updateAll(applicationContext)

        if (articles is Resource.Success) {
            dataSource.loadImages(context, articles.value)
            widget.updateAll(applicationContext)
        }

        return Result.success()
    }

    private suspend fun isWidgetPlaced(context: Context): Boolean {
        val manager = GlanceAppWidgetManager(context)
        val glanceIds =
            manager.getGlanceIds(ArticleAppWidget::class.java)
        return glanceIds.isNotEmpty()
    }
}
