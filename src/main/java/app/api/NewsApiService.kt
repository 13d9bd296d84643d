/*
 * Declares the Retrofit endpoint contract for the news backend: following and searching topics,
 * topic pages, article lookups by CMS id or magic-link token, recommendations, e-paper downloads,
 * static JSON data files, author pages, widget articles and audio. Retrofit generates the
 * implementation and maps each parameter onto a path segment, a query parameter or the request
 * body. Suspend methods return Response, which carries status and body without throwing on non-2xx
 * codes, so callers must check isSuccessful. Non-suspend methods return a Call that sends nothing
 * until execute() or enqueue() is called.
 */
package app.api

import org.koin.core.component.KoinComponent
import app.json.StaticDataResponse

import com.prirador.live.data.models.content.ArticleForWidgetVO
import com.prirador.live.data.models.content.AuthorPageVO
import com.prirador.live.data.models.content.EPaperItemVO
import com.prirador.live.data.models.content.PodcastSeriesVO
import com.prirador.live.data.models.content.SubscribeTopicVO
import com.prirador.live.data.models.content.TextToSpeechVO
import com.prirador.live.data.models.content.TopicPageResponse
import com.prirador.live.data.models.content.TopicsMyNewsResponseVO
import com.prirador.live.data.models.helpscout.TopicIdsRequest
import com.prirador.shared.domain.model.topic.TopicPage
import com.prirador.shared.network.model.news.NewsItem

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * This interface is used for network requests done by retrofit.
 */
interface NewsApiService  : KoinComponent {

    /**
     * The topic id is URL-encoded into the path. Response<Unit> ignores the body, so the caller
     * learns only the status.
     */
    @GET("/v1/my-news/topic/follow/{topicId}")
    suspend fun followTopic(
        @Path("topicId") topicId: String
    ): Response<Unit>

    @GET("/v1/my-news/topic/unfollow/{topicId}")
    suspend fun unfollowTopic(
        @Path("topicId") topicId: String
    ): Response<Unit>

    /**
     * This list and the search, hot-topics and followed-pages calls below all page by number and
     * share TopicsMyNewsResponseVO as their result.
     */
    @GET("/v1/my-news/topic/list")
    suspend fun getTopicList(@Query("page") page: Int): Response<TopicsMyNewsResponseVO>

    @GET("/v1/my-news/topic/topic-search")
    suspend fun searchTopics(
        @Query("expression") search: String,
        @Query("page") page: Int,
    ): Response<TopicsMyNewsResponseVO>

    @GET("/v1/my-news/topic/hot-topics")
    suspend fun getHotTopics(@Query("page") page: Int): Response<TopicsMyNewsResponseVO>

    @GET("/v2/my-news/topic/followed/topic-pages")
    suspend fun getFollowedTopicPages(@Query("page") page: Int): Response<TopicsMyNewsResponseVO>

    @GET("/v1/my-news/topic/followed/filter-list")
    suspend fun getFollowedTopicFilterList(): Response<List<SubscribeTopicVO>>

    /**
     * Only the id travels in the path. Page and data-stage are strings sent as query values.
     */
    @GET("/v1/my-news/topic-pages/by-id/{topicId}")
    suspend fun getTopicPageById(
        @Path("topicId") topicId: String, // id of the topic page
        @Query("page") page: String, // Pagination
        @Query("data-stage") dataStage: String
    ): Response<TopicPage>

    @GET("/v1/my-news/topic-pages/{topicName}")
    suspend fun getTopicPageByName(
        @Path("topicName") topicName: String, // name of the topic page
        @Query("page") page: String, // Pagination
        @Query("data-stage") dataStage: String
    ): Response<TopicPage>

    /**
     * The TopicIdsRequest object is serialized by the Retrofit instance's converter, while page
     * goes in the query string.
     */
    @POST("/v1/my-news/topic-pages/article-teasers")

    suspend fun getTopicArticleTeasers(
        @Body topicCmsIds: TopicIdsRequest, @Query("page") page: Int,
    ): Response<TopicPageResponse>

    /**
     * A raw RequestBody bypasses the converter and is sent as-is, so the caller must build its
     * content and media type.
     */
    @POST("/v1/my-news/related-topic-pages")
    suspend fun getRelatedTopicPages(
        @Body articleCmsIds: RequestBody,
        @Query("data-stage") dataStage: String
    ): Response<List<TopicPage>>

    /**
     * Because this path has no leading slash, it is resolved against the base URL's path. The
     * "/v1/..." paths instead replace that path from the host root.
     */
    @GET("v1/article-for-magic-link-token/{token}")
    suspend fun getArticleByMagicLinkToken(@Path("token") token: String): Response<NewsItem>

    /**
     * Both id and ressort are non-null, so both query values are always sent.
     */
    @GET("/v3/reco-for-cms-id")
    fun getRecommendedArticles(@Query("id") cmsId: String,
                               @Query("ressort") ressort: String
    ): Call<List<NewsItem>>

    /**
     * The caller receives the raw ResponseBody and must close it after reading the file.
     */
    @GET("v2/epaper/download")
    fun downloadEpaper(@Query("id") epaperId: String): Call<ResponseBody>

    /** Asks for a password reset e-mail for the address in the body (`{"email": ...}`). */
    @POST("v1/password/reset")
    fun resetPassword(@Body body: RequestBody): Call<ResponseBody>

    @GET("v2/search")
    fun searchNews(
        @Query("page") pageNumber: Int,
        @Query("expression") query: String,
        @Query("data-stage") dataStage: String): Call<Array<NewsItem>>

    @GET("/v1/my-news/topic-search")
    fun searchTopicPages(
        @Query("expression") query: String,
        @Query("data-stage") dataStage: String,
        @Query("page") page: String): Call<List<TopicPage>>

    @POST("v3/articles-for-cms-ids")
    suspend fun postArticlesForCmsIds(
        @Body articleCmsIds: RequestBody,
        @Query("data-stage") dataStage: String
    ): Response<List<NewsItem>>

    @GET("v3/static/data/hbpodcasts.json")
    fun getPodcastSeries(@Query("data-stage") dataStage: String): Call<Array<PodcastSeriesVO>>

    @GET("v3/static/data/epaper.json")
    fun getEpaperItems(@Query("data-stage") dataStage: String): Call<Array<EPaperItemVO>>

    @GET("v3/static/data/renteza.json")
    fun getRenteza(@Query("data-stage") dataStage: String): Call<Array<String>>

    /**
     * The title is substituted into the file name and URL-encoded, so "sport" requests
     * v3/static/data/sport.json. A slash inside the title becomes %2F rather than a new path
     * segment.
     */
    @GET("v3/static/data/{title}.json")
    fun getRessortData(
        @Path("title") ressortTitle: String,
        @Query("data-stage") dataStage: String
    ): Call<StaticDataResponse>

    @GET("/v1/authors")
    suspend fun getAuthorPage(
        @Query("authorId") authorId: String,
        @Query("data-stage") dataStage: String
    ): Response<AuthorPageVO>

    /**
     * Takes no parameters, so every call requests the same resource.
     */
    @GET("/v1/articles-for-widgets")
    suspend fun getArticlesForWidgets(): Response<List<ArticleForWidgetVO>>
    @GET("/v2/audio-hub/{cmsId}/audios")
    suspend fun getAudioHub(@Path("cmsId") cmsId: String): Response<TextToSpeechVO>
}
