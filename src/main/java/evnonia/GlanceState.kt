package evnonia

import com.prirador.live.data.models.content.ArticleForWidgetVO

/**
 * A data class that represents the state of an article widget.
 *
 * This class holds a list of articles and a list of pairs. Each pair contains an cmsId and the corresponding
 * image URL state for each article.
 *
 * @constructor Creates an instance of GlanceState with the provided list of articles and list of image icon pairs.
 * @property articles A list of ArticleForWidgetVO objects.
 * @property images A list of pairs, each pair contains an cmsId and the corresponding image URL state.
 */
data class GlanceState(
    val articles: List<ArticleForWidgetVO>?,
    val images: List<Pair<String, ImageState>>,
)
