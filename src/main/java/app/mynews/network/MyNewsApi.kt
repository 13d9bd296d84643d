/*
 * Declares the gateway HTTP endpoints as a Retrofit interface and builds its client. createApi
 * sets the base URL from the gateway header and converts bodies with Gson. It attaches an OkHttp
 * client whose application interceptor adds the gateway headers to every request. When a progress
 * listener is passed, a network interceptor also wraps each response body so that reading it
 * reports progress. Suspend endpoints return a Retrofit Response, while Call endpoints do nothing
 * until the caller executes or enqueues them.
 */
package app.mynews.network

import com.prirador.live.data.models.content.ArticleForWidgetVO
import com.prirador.live.data.models.content.AuthorPageVO
import com.prirador.live.data.models.content.EPaperItemVO
import com.prirador.live.data.models.content.PodcastSeriesVO
import com.prirador.live.data.models.content.SubscribeTopicVO
import com.prirador.live.data.models.content.TextToSpeechVO
import com.prirador.live.data.models.content.TopicPageResponse
import com.prirador.live.data.models.content.TopicsMyNewsResponseVO
import com.prirador.live.data.models.helpscout.GatewayHeaderVO
import com.prirador.live.data.models.helpscout.TopicIdsRequest
import com.prirador.shared.domain.model.topic.TopicPage
import com.prirador.shared.network.model.news.NewsItem
import com.google.gson.JsonObject as j
import okhttp3.Interceptor as x
import okhttp3.OkHttpClient
import okhttp3.RequestBody as d0_2
import okhttp3.Response as e0_2
import okhttp3.ResponseBody as f0_2
import timber.log.Timber
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import org.koin.core.component.KoinComponent
import java.util.Objects

interface MyNewsApi : KoinComponent {
    companion object {
        /**
         * Each call builds a fresh OkHttpClient and Retrofit instance; nothing is reused between
         * calls.
         */
        fun createApi(gatewayHeader: GatewayHeaderVO, progressListener: ProgressListener? = null): MyNewsApi {
            return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(gatewayHeader.gatewayUrl)
                .client(buildClient(gatewayHeader, progressListener).build())
                .build().create(MyNewsApi::class.java)
        }

        private fun buildClient(gatewayHeader: GatewayHeaderVO, progressListener: ProgressListener?): OkHttpClient.Builder {
            val client = OkHttpClient.Builder()
            // The progress interceptor is added at network level, so it wraps the body that comes
            // back from the network after the application interceptor below has already added the
            // headers to the request.
            if (progressListener != null) client.addNetworkInterceptor(ProgressInterceptor(progressListener))
            client.addInterceptor(AuthHeaderInterceptor(gatewayHeader))
            return client
        }

        private class AuthHeaderInterceptor(private val gatewayHeader: GatewayHeaderVO) : x {
            override fun intercept(chain: x.Chain): e0_2 {
                // Header values are read from gatewayHeader on each request rather than captured
                // when the client is built, and header() replaces any value already set under the
                // same name.
                val newRequest =
                    chain.request().newBuilder().header("access-token", gatewayHeader.accessToken).header("account-id", gatewayHeader.accountId)
                        .header("package-name", gatewayHeader.packageName).header("subscription-id", gatewayHeader.subscriptionId)
                        .header("last-validate", gatewayHeader.lastValidate).header("device", "android")
                        .header("token", gatewayHeader.purchaseToken).header("device-version", gatewayHeader.deviceVersion)
                        .header("Authorization", gatewayHeader.basicAuth).build()
                Timber.e("accountId ${gatewayHeader.accountId}")
                return chain.proceed(newRequest)
            }

        }

        private class ProgressInterceptor(private val progressListener: ProgressListener) : x {

            /**
             * The request passes through unchanged and only the response body is replaced; a
             * response without a body makes requireNonNull throw NullPointerException.
             */
            override fun intercept(chain: x.Chain): e0_2 {
                val originalResponse = chain.proceed(chain.request())
                return originalResponse
                    .newBuilder()
                    .body(ProgressResponseBody(Objects.requireNonNull<f0_2>(originalResponse.body), progressListener))
                    .build()
            }
        }
    }

    /**
     * Paths starting with a slash resolve against the host root and ignore any path in the base
     * URL, while paths without one, such as the static data paths below, resolve relative to the
     * base URL.
     */
    @GET("/v1/my-news/topic/list")
    suspend fun getMyNewsTopics(@Query("page") page: Int): Response<TopicsMyNewsResponseVO>

    /**
     * Response<Unit> carries only the status and headers; no body is converted.
     */
    @GET("/v1/my-news/topic/follow/{topicId}")
    suspend fun followTopic(@Path("topicId") topicId: String): Response<Unit>

    @GET("/v1/my-news/topic/unfollow/{topicId}")
    suspend fun unfollowTopic(@Path("topicId") topicId: String): Response<Unit>

    @GET("/v2/my-news/topic/followed/topic-pages")
    suspend fun getFollowedTopicPages(@Query("page") page: Int): Response<TopicsMyNewsResponseVO>

    @GET("/v1/my-news/topic/hot-topics")
    suspend fun getHotTopics(@Query("page") page: Int): Response<TopicsMyNewsResponseVO>

    /**
     * A suspend method returning Response does not throw on an HTTP error status, so the caller
     * must check isSuccessful; connection failures still throw.
     */
    @GET("/v1/authors")
    suspend fun getAuthorPage(
        @Query("authorId") authorId: String,
        @Query("data-stage") dataStageQueryParam: String
    ): Response<AuthorPageVO>

    @GET("/v2/audio-hub/{cmsId}/audios")
    suspend fun getAudioTextToSpeech(@Path("cmsId") cmsId: String): Response<TextToSpeechVO>


    @GET("/v1/my-news/topic/topic-search")
    suspend fun searchTopics(
        @Query("expression") searchString: String,
        @Query("page") page: Int
    ): Response<TopicsMyNewsResponseVO>

    @GET("v3/static/data/renteza.json")
    fun getRessortList(@Query("data-stage") dataStageQueryParam: String): Call<Array<String>>

    /**
     * The title is substituted into the file name, so ressortTitle sport requests
     * v3/static/data/sport.json, and the JSON comes back as an untyped Gson tree.
     */
    @GET("v3/static/data/{title}.json")
    fun getRessortData(
        @Path("title") ressortTitle: String,
        @Query("data-stage") dataStageQueryParam: String
    ): Call<j>

    @GET("v2/search")
    fun searchNews(
        @Query("page") pageNumber: Int,
        @Query("expression") searchString: String,
        @Query("data-stage") dataStage: String
    ): Call<Array<NewsItem>>

    /**
     * The nullable type lets a successful response carry no article.
     */
    @GET("v1/article-for-magic-link-token/{token}")
    suspend fun getArticleForMagicLinkToken(@Path("token") token: String): Response<NewsItem?>

    @GET("/v3/reco-for-cms-id")
    fun getRecoForCmsId(
        @Query("id") cmsId: String,
        @Query("ressort") ressortTitle: String,
    ): Call<List<NewsItem>>

    /**
     * The d0_2 body is sent exactly as the caller built it, with no Gson conversion, unlike
     * TopicIdsRequest below, which Gson serialises.
     */
    @POST("/v1/my-news/related-topic-pages")
    suspend fun getRelatedTopicPages(
        @Body body: d0_2,
        @Query("data-stage") dataStageQueryParam: String
    ): Response<List<TopicPage>>

    @GET("/v1/my-news/topic-pages/{topicName}")
    suspend fun getTopicPages(
        @Path("topicName") topicName: String,
        @Query("page") pageNumber: String,
        @Query("data-stage") dataStageQueryParam: String
    ): Response<TopicPage>

    @GET("/v1/my-news/topic/followed/filter-list")
    suspend fun getFollowedTopicList(): Response<List<SubscribeTopicVO>>

    @GET("v3/static/data/epaper.json")
    fun getEpaperItems(@Query("data-stage") dataStageQueryParam: String): Call<Array<EPaperItemVO>>

    @GET("v2/epaper/download")
    fun downloadEpaper(@Query("id") id: String): Call<f0_2>

    @GET("v3/static/data/hbpodcasts.json")
    fun getPodcastSeries(@Query("data-stage") dataStageQueryParam: String): Call<Array<PodcastSeriesVO>>

    @GET("/v1/articles-for-widgets")
    suspend fun getArticlesForWidgets(): Response<List<ArticleForWidgetVO>>

    @POST("/v1/my-news/topic-pages/article-teasers")
    suspend fun getTopicPagesArticleTeasers(
        @Body body: TopicIdsRequest,
        @Query("page") page: Int
    ): Response<TopicPageResponse?>

    @POST("v3/articles-for-cms-ids")
    suspend fun getArticlesForCmsIds(
        @Body body: d0_2,
        @Query("data-stage") dataStageQueryParam: String
    ): Response<List<NewsItem>>

    /**
     * The page defaults to "1", so callers may pass only the expression and the data stage.
     */
    @GET("/v1/my-news/topic-search")
    fun fetchTopicSearchResultsFromGateway(
        @Query("expression") searchString: String,
        @Query("data-stage") dataStageQueryParam: String,
        @Query("page") pageNumber: String = "1",
    ): Call<List<TopicPage>>

    @GET("/v1/my-news/topic-pages/by-id/{topicId}")
    suspend fun getTopicPageById(
        @Path("topicId") topicId: String,
        @Query("page") pageNumber: String,
        @Query("data-stage") dataStageQueryParam: String
    ): Response<TopicPage>

}
