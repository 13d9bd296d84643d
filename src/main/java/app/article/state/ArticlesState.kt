/*
 * Holds immutable article navigation and cache state, replaced through copy().
 */
package app.article.state

import com.prirador.shared.domain.model.article.ArticleType

/**
 * Every field has a default, so ArticlesState() starts with a null navigation triple and empty
 * maps.
 */
data class ArticlesState(
    val shouldNavigateToArticle: Triple<String, ArticleType?, Boolean>? = null,
    val shouldShowGiveawayArticleError: Boolean = false,
    val backStackCache: Map<String, ArticleType> = mapOf(),
    val pageFlowDeeplinkUtmParameters: Map<String, String> = mapOf(),
    val isArticleActive: Boolean = false
)
