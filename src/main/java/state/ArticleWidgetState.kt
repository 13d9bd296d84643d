package state

import com.prirador.live.data.models.content.ArticleForWidgetVO
import com.prirador.live.widget.ArticleBitmapState

/** What the home-screen widget shows: the articles (null until loaded) and each one's image by cmsId. */
data class ArticleWidgetState(
    val articles: List<ArticleForWidgetVO>? = null,
    val images: List<Pair<String, ArticleBitmapState>> = emptyList(),
)
