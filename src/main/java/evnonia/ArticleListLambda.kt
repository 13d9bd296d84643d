package evnonia

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.lazy.LazyItemScope
import androidx.glance.layout.Column
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import com.prirador.live.data.models.content.ArticleForWidgetVO
import theme.ThemeDimens

/**
 * ArticleListLambda is a lambda function that creates the content for an article list widget.
 *
 * This lambda creates the LazyItemScope content for the article at the given index.
 * It uses the Pair of cmsId to retrieve the corresponding Image URL state for the article and
 * passes it to the ArticleItem Composable function along with the article details.
 *
 * @constructor Creates an instance of ArticleListLambda.
 * @param articles A list of articles that need to be displayed on the widget.
 * @param imageMappings A list of pairs, each pair contains an cmsId and the corresponding Image URL state for an article.
 */
class ArticleListLambda(
    private val articles: List<ArticleForWidgetVO>,
    private val imageMappings: List<Pair<String, ImageState>>,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // index must lie within articles, otherwise the list access throws.
        val vo = articles[index]
        // Retrieve the pair containing the cmsId and Image URL state for the current article
        val pair = imageMappings.find { i -> i.first == vo.cmsId }
        // Retrieve the Image URL state from the pair. If not found, use Empty as the default state.
        val imageState = pair?.second ?: EmptyImageState

        Column {
            GlanceComponents.ArticleItem(article = vo, imageState)
            // A spacer follows every item, including the last one.
            Spacer(modifier = GlanceModifier.height(ThemeDimens.current(MaterialTheme).itemSpacing))
        }
    }
}
