package app.article.detail

/**
 * This data class represents the state of the articles.
 */
data class ArticlesState(
    val shouldNavigateToArticle: Pair<*, *>?,
    val shouldShowGiveawayArticleError: Boolean,
    val backStackCache: Map<String, HBPage>,
    val pageFlowDeeplinkUtmParameters: Map<String, String?>,
    val isArticleActive: Boolean
)
