/*
 * Feed entry holding recommended articles, diffed by their cmsIds in order.
 */
package app.article

import com.prirador.shared.domain.model.article.ArticleType

data class RecommendationsItem(var recommendations: List<ArticleType>) : FeedItem()
