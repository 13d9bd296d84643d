/*
 * Models each row of the article screen's list as one of a closed set of item kinds: header,
 * recommendations, giveaway, article element and topic slider.
 */
package com.prirador.live.ui.article.ui

import com.prirador.live.data.models.content.TopicVO
import com.prirador.shared.domain.model.article.ArticleElement
import com.prirador.shared.domain.model.article.ArticleType

sealed class ArticleListItem {
    data class ArticleHeaderItem(val article: ArticleType, var showArticleImageError: Boolean) : ArticleListItem()
    data class RecommendationsItem(val recommendations: List<ArticleType>) : ArticleListItem()
    data class GiveawayItem(val article: ArticleType) : ArticleListItem()
    data class ArticleElementItem(val articleElement: ArticleElement, var externalContentConsentGiven: Boolean) : ArticleListItem() {
        /**
         * Each accessor reads its key from the element's data map and yields null when the map is
         * null, the key is absent, or the value is not a String.
         */
        val url: String? get() = this.articleElement.data?.get("url") as? String
        val html: String? get() = this.articleElement.data?.get("html") as? String
        val content: String? get() = this.articleElement.data?.get("content") as? String
    }
    data class TopicSliderItem(val sliderItems: List<TopicVO>) : ArticleListItem()
}
