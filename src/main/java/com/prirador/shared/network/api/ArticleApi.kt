/*
 * Retrofit endpoints for fetching articles by CMS ID, requesting a giveaway link for an article,
 * and loading an article from a giveaway token.
 */
package com.prirador.shared.network.api

import com.prirador.shared.domain.model.article.ArticleGiveawayLink
import com.prirador.shared.network.model.news.NewsItem
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ArticleApi {

    @POST("v4/articles-for-cms-ids")
    suspend fun getArticlesForCmsIds(
        @Body body: RequestBody,
        @Query("data-stage") dataStageQueryParam: String,
    ): Response<List<NewsItem>>

    /**
     * Despite the name, this is a POST with no body; all inputs go in the path and query.
     */
    @POST("v2/user-property/article-sharing/timeout/{cmsId}")
    suspend fun getArticleGiveawayToken(
        @Path("cmsId") cmsId: String,
        @Query("platform") platform: String,
        @Query("product") product: String,
    ): Response<ArticleGiveawayLink>

    /**
     * Returns the body directly, so an HTTP error throws instead of producing a Response.
     */
    @GET("v1/article-for-magic-link-token/{token}")
    suspend fun getArticleForGiveawayToken(
        @Path("token") token: String,
    ): NewsItem
}
