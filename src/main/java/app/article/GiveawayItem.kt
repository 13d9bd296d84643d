/*
 * Feed entry for a giveaway, matched in diffing by its article's cmsId.
 */
package app.article

import com.prirador.shared.domain.model.article.ArticleType

data class GiveawayItem(val article: ArticleType) : FeedItem()
