/*
 * Renders a home screen widget from the article state held in an injected repository, recomposing
 * whenever that state flow emits. It shows the article list with its images once articles exist,
 * and a loading view while the list is still null.
 */
package evnonia

import android.content.Context
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import com.prirador.live.widget.ArticleAppWidgetComponent
import com.prirador.live.widget.ArticleAppWidgetLoading
import state.ArticleWidgetState
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.repository.WidgetRepository
import theme.Glance

/**
 * Home screen widget that lists articles.
 */
class ArticleAppWidget : GlanceAppWidget(), KoinComponent {

    private val glanceData: WidgetRepository by inject()

    /**
     * Exact mode composes the content for the widget's actual size.
     */
    override val sizeMode: SizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            Glance {
                val state: ArticleWidgetState by glanceData.state.collectAsState()
                val articles = state.articles
                val images = state.images
                // Null, not empty, means loading; an empty list still goes to the article
                // component.
                if (articles != null) {
                    ArticleAppWidgetComponent(articles, images)
                } else {
                    ArticleAppWidgetLoading()
                }
            }
        }
    }
}
