/*
 * Declares loading articles by CMS ids or by giveaway token, and creating giveaway links. Each
 * call returns a Flow of Resource that pairs a result with its own error type.
 */
package com.prirador.shared.domain.repository

import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.article.ArticleError
import com.prirador.shared.domain.model.article.ArticleGiveawayError
import com.prirador.shared.domain.model.article.ArticleGiveawayLink
import com.prirador.shared.domain.model.meta.GatewayError
import com.prirador.shared.domain.model.news.NewsItemType
import kotlinx.coroutines.flow.Flow

interface ArticleRepository {
    /**
     * Ids are Ints here, while getGiveawayToken takes the cmsId as a String.
     */
    fun getArticles(cmsIds: List<Int>): Flow<Resource<List<NewsItemType>, ArticleError>>
    fun getArticleByToken(token: String): Flow<Resource<NewsItemType, ArticleGiveawayError>>
    fun getGiveawayToken(
        cmsId: String,
        platform: String,
        product: String,
    ): Flow<Resource<ArticleGiveawayLink, GatewayError>>
}
