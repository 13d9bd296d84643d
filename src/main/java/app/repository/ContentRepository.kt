/*
 * Serves news, topic, search, author, text-to-speech, e-paper and ressort data in two styles:
 * Kotlin Flows that emit Resource success or error values, and Retrofit calls that report to the
 * nested listener interfaces. The Flow methods build a gateway API from RepositoryHelper's headers
 * and data stage, and map HTTP status codes to error enums. Their catch blocks log any thrown
 * failure and emit one last error or null. Ressort titles and per-ressort item arrays are cached
 * as JSON in private app files, read back from filesDir and turned into NewsItemType by the shared
 * NewsItemMapper. The two running search calls sit in fields, so a new combined search can cancel
 * the previous one.
 */
package app.repository

import com.prirador.live.data.models.content.EPaperItemVO
import com.prirador.live.data.models.content.TeaserArticleVO
import com.prirador.live.data.models.content.TeaserOpenerVO
import com.prirador.live.data.models.content.TextToSpeechAudioVO
import com.prirador.live.data.models.content.TopicPageResponse
import com.prirador.live.data.models.content.TopicsMyNewsResponseVO
import com.prirador.live.data.models.helpscout.TopicIdsRequest
import com.prirador.live.util.helper.RepositoryHelper
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.news.NewsItemType
import com.prirador.shared.domain.model.topic.TopicPage
import com.prirador.shared.network.model.news.NewsItem
import billing2.ArticlesErrorType
import billing2.AuthorErrorType
import com.prirador.live.data.models.content.AuthorPageVO
import com.prirador.live.data.models.content.SubscribeTopicVO
import billing2.ErrorType
import billing2.TokenErrorType
import timber.log.Timber
import com.prirador.shared.network.toJsonRequestBody
import com.google.gson.JsonObject
import com.google.gson.JsonArray
import app.errors.TopicError as ErrorMessage
import errors.TextToSpeechError
import java.io.File
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import logging.AppLog
import app.mynews.network.MyNewsApi
import android.content.Context
import app.api.GatewayClientFactory
import app.json.StaticDataResponse
import com.google.gson.Gson
import com.prirador.live.util.helper.AdMobHelper
import util.NewsItemMapper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import okhttp3.RequestBody
import app.mynews.network.ProgressListener
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Koin resolves each injected dependency on first access, so nothing is fetched from the container
 * while the repository is being built.
 */
class ContentRepository : ContentDataSource, KoinComponent {

    private val myNewsApi by inject<MyNewsApi>()
    private val topicUseCases by inject<app.network.usecase.TopicUseCases>()
    val repositoryHelper by inject<RepositoryHelper>()
    val context by inject<Context>()
    val adMobHelper by inject<AdMobHelper>()
    /**
     * One mapper instance serves search results, cache replay and the token lookup; creating it on
     * first use is also what first resolves adMobHelper.
     */
    private val typeMapper by lazy { NewsItemMapper(adMobHelper) }

    /**
     * Hands out the same mapper instance, not a copy.
     */
    fun getNewsItemParser(): NewsItemMapper = typeMapper

    /** The ressort titles the pager shows, swipe ads included. */
    var ressortIndexList: List<String> = emptyList()
        /**
         * The list is only ever replaced as a whole, never changed in place, by setRessortIndex,
         * removeRessortFromIndex, loadRessortIndex and clear.
         */
        private set

    /** The same index under the name the ressort label row reads (RessortLabelUiHelper). */
    val ressortNames: List<String>
        get() = ressortIndexList

    /**
     * loadRessortIndex calls onRessortIndexMissing when the cache is absent or empty, and
     * onRessortIndexLoaded only after the in-memory index has been replaced.
     */
    interface RessortIndexCallback {
        fun onRessortIndexMissing()
        fun onRessortIndexLoaded(ressortIndex: List<String>)
    }

    /**
     * notifyCachedNewsItems calls onStart, onItemReceived and onNewsItemsUpdated in that order;
     * updateRessortItems calls onUnchanged.
     */
    interface NewsItemsCallback {
        fun onItemReceived()
        fun onStart()
        fun onNewsItemsUpdated(newsItems: List<NewsItemType>)
        fun onUnchanged()
    }

    /**
     * Fed by NewsSearchCallback, which passes on only teaser articles and openers.
     */
    interface SearchResultsCallback {
        fun onSearchResults(searchResults: List<NewsItemType>)
        fun onSearchError()
    }

    interface EPaperListCallback {
        fun onEPaperListLoaded(ePaperList: Array<EPaperItemVO>)
        fun onError()
    }

    interface RecommendationsCallback {
        fun onRecommendationsLoaded(recommendations: List<NewsItemType>)
        fun onComplete()
        fun onError(error: Throwable)
    }

    interface TopicSearchResultsCallback {
        fun onTopicSearchResults(searchResults: List<TopicPage>)
        fun onTopicSearchError()
    }

    /**
     * Also serves as the adapter handed to UnzipService, which forwards into the caller's own
     * EPaperCallback.
     */
    interface EPaperCallback {
        fun onSuccess()
        fun onError()
        fun onComplete()
    }
    /**
     * Keep the running requests so searchNewsAndTopics can cancel them; the callbacks set them
     * back to null once they report.
     */
    private var topicSearchCall: Call<List<TopicPage>>? = null
    private var newsSearchCall: Call<Array<NewsItem>>? = null

    /**
     * An inner class, so it can clear the repository's topicSearchCall field after reporting.
     */
    private inner class TopicSearchCallback(private val callback: TopicSearchResultsCallback) : Callback<List<TopicPage>> {
        override fun onFailure(call: Call<List<TopicPage>>, t: Throwable) {
            // A cancelled call reports nothing, so a search replaced by a newer one raises no
            // error. It also leaves the field alone, because by then the field may hold the newer
            // call.
            if (call.isCanceled) return
            AppLog.logger.error(t, "Topic search failed")
            callback.onTopicSearchError()
            topicSearchCall = null
        }

        override fun onResponse(call: Call<List<TopicPage>>, response: Response<List<TopicPage>>) {
            val searchResults = response.body()
            // Success needs both a non-null body and a successful status. Any other response
            // reports onTopicSearchError.
            if (searchResults != null && response.isSuccessful) {
                callback.onTopicSearchResults(searchResults)
                topicSearchCall = null
                return
            } else {
                AppLog.logger.error("Topic search results are null")
                callback.onTopicSearchError()
                topicSearchCall = null
            }
        }
    }

    private inner class NewsSearchCallback(private val callback: SearchResultsCallback) : Callback<Array<NewsItem>> {
        override fun onFailure(call: retrofit2.Call<Array<NewsItem>>, t: Throwable) {
            // Same rule as in the topic search: a cancelled search reports nothing and doesn't
            // touch newsSearchCall.
            if (call.isCanceled) return
            AppLog.logger.error("Search failed: $t")
            callback.onSearchError()
            this@ContentRepository.newsSearchCall = null
        }

        override fun onResponse(call: retrofit2.Call<Array<NewsItem>>, response: retrofit2.Response<Array<NewsItem>>) {
            val searchResults = response.body()
            // A null body reports onSearchError instead of an empty result list.
            if (searchResults == null) {
                AppLog.logger.error("Empty response body for search results!")
                callback.onSearchError()
                return
            } else {
                val contentItems = mutableListOf<NewsItemType>()
                // Each item is mapped on its own, and exceptions from the mapper are dropped
                // without a log. One bad item therefore never loses the whole list. Example: five
                // items, one of another type and one that throws, give three results.
                for (apiItem in searchResults) {
                    try {
                        val parsed = typeMapper.toNewsItemType(apiItem)
                        if (parsed is TeaserArticleVO || parsed is TeaserOpenerVO) {
                            contentItems.add(parsed)
                        } else {
                            AppLog.logger.error("Can't show search item. Must be article or opener.")
                        }
                    } catch (e: Throwable) {
                    }
                }
                // The list may be empty; that still counts as a result, not an error.
                callback.onSearchResults(contentItems)
                this@ContentRepository.newsSearchCall = null
            }
        }
    }

    /**
     * Any exception from the use case is logged and reaches collectors as a single null emission.
     */
    override fun fetchTopicPageById(topicPageId: String, page: Int): Flow<TopicPage?> {
        return flow {
            emit(topicUseCases.fetchTopicPageById(topicPageId, page))
        }.catch { failure ->
            fetchTopicPageByIdErrorHandler(failure)
        }
    }

    /**
     * paywallIds is passed through as given, null included; failures turn into a null emission, as
     * for the by-id fetch.
     */
    override fun fetchTopicPage(
        endpoint: String, pageNumbers: Int, count: Int, paywallIds: List<Int>?
    ): Flow<TopicPage?> {
        return flow {
            emit(topicUseCases.fetchTopicPages(endpoint, pageNumbers, count, paywallIds))
        }.catch { failure ->
            fetchTopicPageErrorHandler(failure)
        }
    }

    /**
     * The emission logic sits in an extension on the collector so it can return early. A thrown
     * UnknownHostException becomes NO_INTERNET, and anything else becomes UNKNOWN.
     */
    override fun getNewsFromFollowedTopics(topicIds: List<String>, pageNumber: Int): Flow<Resource<TopicPageResponse, ErrorType>> =
        flow {
            followedTopicsNewsFlow(topicIds, pageNumber)
        }.catch { throwable ->
            followedTopicsErrorHandler(throwable)
        }

    /**
     * The use case flow is returned as it is; only its failures are turned into Resource errors.
     */
    override fun getTopicSearchResultsFromAllTopics(): Flow<Resource<TopicsMyNewsResponseVO, ErrorType>> =
        topicUseCases.fetchBottomNavigationTopics().catch { throwable ->
            topicSearchErrorHandler(throwable)
        }

    override fun searchTopics(
        searchTerm: String,
        topicsOffset: Int,
        topicSearchResultsCallback: TopicSearchResultsCallback
    ) {
        // The offset is sent as a string, and the call is kept so a later combined search can
        // cancel it.
        topicSearchCall = myNewsApi.fetchTopicSearchResultsFromGateway(searchTerm, repositoryHelper.getGatewayDataStage(), topicsOffset.toString())
        topicSearchCall?.enqueue(TopicSearchCallback(topicSearchResultsCallback))
    }

    override fun searchNews(
        searchTerm: String?,
        rows: Int,
        start: Int,
        textToSpeechSearchCallback: SearchResultsCallback
    ) {
        // A null search term is sent as an empty string.
        newsSearchCall = myNewsApi.searchNews(start, searchTerm.orEmpty(), repositoryHelper.getGatewayDataStage())
        newsSearchCall?.enqueue(NewsSearchCallback(textToSpeechSearchCallback))
    }

    /**
     * Each status has its own error: 400 gives BAD_REQUEST, 500 gives INTERNAL_SERVER_ERROR, and
     * any other non-200 gives UNKNOWN. A thrown failure also ends as UNKNOWN through
     * textToSpeechErrorHandler.
     */
    override fun getTextToSpeechAudio(articleId: String): Flow<Resource<TextToSpeechAudioVO, TextToSpeechError>> = flow {
        val headers = repositoryHelper.getGatewayHeaders(true)
        val api: MyNewsApi? = MyNewsApi.createApi(headers)
        // Without an API instance no request is made, and the flow ends after this one error.
        if (api == null) {
            emit(Resource.Error(TextToSpeechError.UNKNOWN))
            return@flow
        }
        val response = api.getAudioTextToSpeech(articleId)
        if (response != null) {
            if (response.code() != 200) {
                when (response.code()) {
                    400 -> emit(Resource.Error(TextToSpeechError.BAD_REQUEST))
                    500 -> emit(Resource.Error(TextToSpeechError.INTERNAL_SERVER_ERROR))
                    else -> emit(Resource.Error(TextToSpeechError.UNKNOWN))
                }
            } else {
                // Only the first audio entry is used. A null body, a null list or an empty list
                // all give EMPTY; for example, a 200 with "audios": [] is EMPTY, not success.
                val responseBody = response.body()?.audios?.firstOrNull()
                if (responseBody != null) {
                    emit(Resource.Success(responseBody))
                } else {
                    emit(Resource.Error(TextToSpeechError.EMPTY))
                }
            }
        } else {
            emit(Resource.Error(TextToSpeechError.UNKNOWN))
        }
    }.catch { throwable ->
        textToSpeechErrorHandler(throwable)
    }

    override fun unzipEPaperAndSaveToDisk(
        file: File,
        outDir: String,
        destinationOutDir: String,
        ePaperCallback: EPaperCallback
    ) {
        // The unzip runs on the IO dispatcher in a scope created for this call alone.
        CoroutineScope(Dispatchers.IO).launch {
            val zipFile = File(file.path)
            UnzipService.getInstance().unzip(zipFile, outDir, destinationOutDir, object : EPaperCallback {
                override fun onSuccess() {
                    // Only success is moved to the main thread; onError and onComplete reach the
                    // caller on whatever thread UnzipService calls them.
                    CoroutineScope(Dispatchers.Main).launch {
                        epaperUnzipSuccessCollector(ePaperCallback)
                    }
                }

                override fun onError() {
                    ePaperCallback.onError()
                }

                override fun onComplete() = ePaperCallback.onComplete()
            })
        }
    }

    /**
     * Failures become NO_INTERNET for UnknownHostException and UNKNOWN otherwise, through
     * unFollowTopicErrorHandler.
     */
    override fun unfollowTopic(topicId: String): Flow<Resource<Unit, ErrorType>> =
        topicUseCases.unFollowTopic(topicId).catch { throwable ->
            unFollowTopicErrorHandler(throwable)
        }
    
    private suspend fun FlowCollector<Resource<TopicPageResponse, ErrorType>>.followedTopicsNewsFlow(topicIds: List<String>, pageNumber: Int) {
        // An empty id list is answered with EMPTY before any headers are read or any request is
        // made.
        if (topicIds.isEmpty()) {
            emit(Resource.Error(ErrorType.EMPTY))
            return
        }

        // All ids go out as one joined string in a one-element list: ["a", "b"] becomes listOf("a,
        // b").
        val topicIdsString = topicIds.joinToString(", ")
        val topicIdsRequest = TopicIdsRequest(listOf(topicIdsString))
        val headers = repositoryHelper.getGatewayHeaders()
        val myNewsApi: MyNewsApi? = MyNewsApi.createApi(headers)

        if (myNewsApi == null) {
            emit(Resource.Error(ErrorType.UNKNOWN))
            return
        }

        val response = myNewsApi.getTopicPagesArticleTeasers(topicIdsRequest, pageNumber)

        if (response == null) {
            emit(Resource.Error(ErrorType.UNKNOWN))
            return
        }

        // A 200 without a body is EMPTY; 400 and 500 have their own errors, and every other code
        // is UNKNOWN.
        when (response.code()) {
            200 -> {
                val body = response.body()
                if (body != null) {
                    emit(Resource.Success(body))
                } else {
                    emit(Resource.Error(ErrorType.EMPTY))
                }
            }
            400 -> {
                emit(Resource.Error(ErrorType.BAD_REQUEST))
            }
            500 -> {
                emit(Resource.Error(ErrorType.INTERNAL_SERVER_ERROR))
            }
            else -> {
                emit(Resource.Error(ErrorType.UNKNOWN))
            }
        }
    }

    private suspend fun FlowCollector<Resource<TopicPageResponse, ErrorType>>.followedTopicsErrorHandler(throwable: Throwable) {
        val errorMessage = "Couldn't fetch followed Topics filter list: $throwable"
        AppLog.logger.error(errorMessage)
        // UnknownHostException is raised when the host name can't be resolved, which is treated
        // here as no connection.
        if (throwable is UnknownHostException) {
            emit(Resource.Error(ErrorType.NO_INTERNET))
        } else {
            emit(Resource.Error(ErrorType.UNKNOWN))
        }
    }
    
    /**
     * Every failure collapses into UNKNOWN; no case is told apart.
     */
    private suspend fun FlowCollector<Resource<TextToSpeechAudioVO, TextToSpeechError>>.textToSpeechErrorHandler(throwable: Throwable) {
        AppLog.logger.error("Failed to get text-to-speech audio: $throwable")
        emit(Resource.Error(TextToSpeechError.UNKNOWN))
    }
    
    /**
     * Emitting null instead of rethrowing lets collectors carry on after a failed page fetch.
     */
    private suspend fun FlowCollector<TopicPage?>.fetchTopicPageErrorHandler(throwable: Throwable) {
        AppLog.logger.error(throwable, "Error while fetching topic pages")
        emit(null)
    }
    
    /**
     * Shared by both topic search flows, so both map UnknownHostException to NO_INTERNET.
     */
    private suspend fun FlowCollector<Resource<TopicsMyNewsResponseVO, ErrorType>>.topicSearchErrorHandler(throwable: Throwable) {
        AppLog.logger.error(throwable, "Couldn't fetch topic search results")
        if (throwable is UnknownHostException) {
            emit(Resource.Error(ErrorType.NO_INTERNET))
        } else {
            emit(Resource.Error(ErrorType.UNKNOWN))
        }
    }
    
    private suspend fun FlowCollector<TopicPage?>.fetchTopicPageByIdErrorHandler(throwable: Throwable) {
        AppLog.logger.error(throwable, "Error while fetching topic pages")
        emit(null)
    }
    
    private suspend fun FlowCollector<Resource<Unit, ErrorType>>.unFollowTopicErrorHandler(throwable: Throwable) {
        AppLog.logger.error("Couldn't unfollow topic: $throwable")
        if (throwable is UnknownHostException) {
            emit(Resource.Error(ErrorType.NO_INTERNET))
        } else {
            emit(Resource.Error(ErrorType.UNKNOWN))
        }
    }
    
    // Reports a finished unzip to the caller's callback from within a coroutine.
    private suspend fun CoroutineScope.epaperUnzipSuccessCollector(callback: EPaperCallback) {
        callback.onSuccess()
    }

    fun getTopicPagesByCmsIds(cmsIds: List<String>): Flow<Resource<List<TopicPage>, ErrorMessage>> = flow {
        // An empty list gives CMS_IDS_EMPTY and skips the request.
        if (cmsIds.isEmpty()) {
            emit(Resource.Error(ErrorMessage.CMS_IDS_EMPTY))
            return@flow
        }
        val myNewsApi = MyNewsApi.createApi(repositoryHelper.getGatewayHeaders())
        val gatewayDataStage = repositoryHelper.getGatewayDataStage()
        // CMS ids that are not numeric are left out of the request
        val requestBody = JsonObject().apply {
            // Example: ["12", "abc", "7"] is sent as {"cmsIds":[12,7]}; if no id is numeric, an
            // empty array is still sent.
            add("cmsIds", JsonArray().apply { cmsIds.mapNotNull { it.toIntOrNull() }.forEach { add(it) } })
        }.toJsonRequestBody()
        // A null API instance skips the request, and the null response is reported as UNKNOWN
        // below.
        val responseTopicPage = myNewsApi?.getRelatedTopicPages(requestBody, gatewayDataStage)
        when {
            responseTopicPage == null -> {
                emit(Resource.Error(ErrorMessage.UNKNOWN))
            }

            // Any 2xx counts here; a null or empty list is NO_TOPICS rather than success.
            responseTopicPage.isSuccessful -> {
                val body = responseTopicPage.body()
                if (!body.isNullOrEmpty()) {
                    emit(Resource.Success(body))
                } else {
                    emit(Resource.Error(ErrorMessage.NO_TOPICS))
                }
            }

            else -> {
                Timber.e("Couldn't fetch topics for article $cmsIds: $responseTopicPage")
                emit(Resource.Error(ErrorMessage.UNKNOWN))
            }
        }
    }.catch { throwable ->
        Timber.e("Couldn't get topics: $throwable")
        // Any thrown failure, offline included, is reported as UNKNOWN.
        emit(Resource.Error(ErrorMessage.UNKNOWN))
    }

    /** The articles for the given CMS ids, one Resource per collection (see ArticlesLoader). */
    fun getNewsItemsByCmsIds(cmsIds: List<Int>): Flow<Resource<List<NewsItemType>, ArticlesErrorType>> =
        flow { ArticlesLoader(cmsIds, this@ContentRepository)(this) }.catch { ArticlesErrorHandler()(this, it) }

    /** The topic ids the user follows. */
    fun getFollowedTopicsFilterList(): Flow<Resource<List<SubscribeTopicVO>, ErrorType>> = flow {
        // toTopicResource maps the status; thrown failures go to FollowedTopicsFilterErrorHandler.
        emit(toTopicResource(gatewayApi().getFollowedTopicList()))
    }.catch { FollowedTopicsFilterErrorHandler()(this, it) }

    /** The topic pages the user follows, one page of them. */
    fun getFollowedTopicsList(page: Int): Flow<Resource<TopicsMyNewsResponseVO, ErrorType>> = flow {
        emit(toTopicResource(gatewayApi().getFollowedTopicPages(page)))
    }.catch { FollowedTopicsListErrorHandler()(this, it) }

    /** The hot topics of My News, one page of them. */
    fun getMyNews(page: Int): Flow<Resource<TopicsMyNewsResponseVO, ErrorType>> = flow {
        emit(toTopicResource(gatewayApi().getHotTopics(page)))
    }.catch { HotTopicsErrorHandler()(this, it) }

    /** All topics, one page of them. */
    fun getAllTopicsList(page: Int): Flow<Resource<TopicsMyNewsResponseVO, ErrorType>> = flow {
        emit(toTopicResource(gatewayApi().getMyNewsTopics(page)))
    }.catch { TopicsFilterErrorHandler()(this, it) }

    /** The topics whose title matches the search word, one page of them. */
    fun getTopicSearchResultsFromAllTopics(word: String, page: Int): Flow<Resource<TopicsMyNewsResponseVO, ErrorType>> = flow {
        // Uses the same handler as the parameterless search, so an UnknownHostException gives
        // NO_INTERNET.
        emit(toTopicResource(gatewayApi().searchTopics(word, page)))
    }.catch { topicSearchErrorHandler(it) }

    fun followTopic(topicId: String): Flow<Resource<Unit, ErrorType>> = flow {
        // The status is mapped by toTopicResource, so a 200 without a body is reported as EMPTY.
        emit(toTopicResource(gatewayApi().followTopic(topicId)))
    }.catch { FollowTopicErrorHandler()(this, it) }

    /** Only 200 counts: an empty body is AUTHOR_EMPTY, 404 AUTHOR_NOT_FOUND, anything else UNKNOWN. */
    fun getAuthorPage(authorId: String): Flow<Resource<AuthorPageVO, AuthorErrorType>> = flow {
        val response = gatewayApi().getAuthorPage(authorId, repositoryHelper.getGatewayDataStage())
        val body = response.body()
        emit(when (response.code()) {
            // A 200 without a body is AUTHOR_EMPTY, not success.
            200 -> if (body != null) Resource.Success(body) else Resource.Error(AuthorErrorType.AUTHOR_EMPTY)
            404 -> Resource.Error(AuthorErrorType.AUTHOR_NOT_FOUND)
            else -> Resource.Error(AuthorErrorType.UNKNOWN)
        })
    }.catch { AuthorPageErrorHandler(authorId)(this, it) }

    /**
     * Builds a fresh API instance with the current gateway headers on every call.
     */
    private suspend fun gatewayApi(): MyNewsApi = MyNewsApi.createApi(repositoryHelper.getGatewayHeaders())

    /** 200 with a body is success; 400, 401 and 500 have their own errors, anything else is UNKNOWN. */
    private fun <T> toTopicResource(response: Response<T>): Resource<T, ErrorType> {
        val body = response.body()
        // Only exactly 200 succeeds. For example, a 204 falls to UNKNOWN, and a 200 with a null
        // body is EMPTY.
        return when (response.code()) {
            200 -> if (body != null) Resource.Success(body) else Resource.Error(ErrorType.EMPTY)
            400 -> Resource.Error(ErrorType.BAD_REQUEST)
            401 -> Resource.Error(ErrorType.UNAUTHORIZED)
            500 -> Resource.Error(ErrorType.INTERNAL_SERVER_ERROR)
            else -> Resource.Error(ErrorType.UNKNOWN)
        }
    }

    /** The article a giveaway link names (its last path segment is the token); one Resource per collection. */
    fun getArticleByUrl(link: String): Flow<Resource<NewsItemType, com.prirador.shared.domain.model.Error>> =
        flow { GiveawayLinkFlow(link, this@ContentRepository)(this) }.catch { GiveawayLinkErrorHandler()(this, it) }

    /** The article behind a giveaway token; a body that doesn't map is PARSING_ERROR, a failure UNKNOWN. */
    fun getArticleByTokenFlow(token: String): Flow<Resource<NewsItemType, TokenErrorType>> = flow {
        // The body is passed to the mapper even when it is null.
        val newsItem = MyNewsApi.createApi(repositoryHelper.getGatewayHeaders()).getArticleForMagicLinkToken(token).body()
        val mapped = typeMapper.toNewsItemType(newsItem)
        // A null mapping result gives PARSING_ERROR; a thrown failure goes to
        // ArticleByTokenErrorHandler.
        emit(if (mapped != null) Resource.Success(mapped) else Resource.Error(TokenErrorType.PARSING_ERROR))
    }.catch { ArticleByTokenErrorHandler()(this, it) }

    /** {"<key>": [ids]} as a JSON request body. */
    fun buildJsonRequestBody(ids: List<Int>, key: String): RequestBody =
        JsonObject().apply { add(key, JsonArray().apply { ids.forEach { add(it) } }) }.toJsonRequestBody()

    /**
     * Returns the same list that ressortNames exposes.
     */
    fun getRessortIndex(): List<String> = ressortIndexList

    /** Forgets the ressort index, as MainActivity does before it restarts its UI. */
    fun clear() {
        // Only the in-memory list is cleared; the ressort_index file stays, so loadRessortIndex
        // can restore it.
        ressortIndexList = emptyList()
    }

    /** Indexes past the end yield a placeholder title instead of throwing. */
    fun getRessortTitleAt(index: Int): String =
        if (index < ressortIndexList.size) ressortIndexList[index] else "not_initialized"

    fun setRessortIndex(ressortIndex: List<String>) {
        // Replaces the list in memory only; saveRessortIndex is what writes it to the cache.
        ressortIndexList = ressortIndex
    }

    /** Drops a ressort from the index and returns the position it had, or null if it wasn't there. */
    fun removeRessortFromIndex(title: String): Int? {
        // Only the first match is removed. Example: removing "A" from ["A", "B", "A"] leaves ["B",
        // "A"] and returns 0.
        val index = ressortIndexList.indexOf(title)
        if (index < 0) return null
        ressortIndexList = ressortIndexList.filterIndexed { i, _ -> i != index }
        return index
    }

    suspend fun fetchRessortIndex(writeCache: Boolean, callback: RessortIndexCallback?) {
        val headers = repositoryHelper.getGatewayHeaders(false)
        // Without a client nothing is enqueued, and the callback is never called.
        GatewayClientFactory.createClient(headers)?.getRenteza(repositoryHelper.getGatewayDataStage())
            ?.enqueue(RessortTitlesCallback(writeCache, this, callback))
    }

    fun saveRessortIndex(ressortIndex: List<String>) {
        // Stored as a JSON string array in the private file ressort_index, overwriting any earlier
        // index.
        writeCacheFile(RESSORT_INDEX_FILE, Gson().toJson(ressortIndex))
    }

    /** The cached index, or onRessortIndexMissing when none was stored. */
    fun loadRessortIndex(callback: RessortIndexCallback?) {
        // A file that is not a JSON string array makes Gson throw, and the exception leaves this
        // method; a read failure in readCacheFile does the same.
        val cached = readCacheFile(RESSORT_INDEX_FILE)?.let { Gson().fromJson(it, Array<String>::class.java) }
        // An empty stored array counts as missing, just like a missing file.
        if (cached.isNullOrEmpty()) {
            callback?.onRessortIndexMissing()
            return
        }
        ressortIndexList = cached.asList()
        callback?.onRessortIndexLoaded(ressortIndexList)
    }

    suspend fun fetchNewsItemsApiCall(ressort: String): Call<StaticDataResponse>? {
        val headers = repositoryHelper.getGatewayHeaders(false)
        // Returns null when no client can be created.
        return GatewayClientFactory.createClient(headers)?.getRessortData(ressort, repositoryHelper.getGatewayDataStage())
    }

    /**
     * An initial fetch writes the cache and replays it to the callback; later fetches go through
     * updateRessortItems.
     */
    suspend fun fetchNewsItems(ressort: String?, isInitialFetch: Boolean, callback: NewsItemsCallback?) {
        // A null ressort does nothing, and no callback is called.
        val title = ressort ?: return
        fetchNewsItemsApiCall(title)?.enqueue(RessortCallback(title, this, isInitialFetch, callback))
    }

    fun parseNewsItems(response: StaticDataResponse, ressort: String): Array<NewsItem> {
        AppLog.logger.d("New content fetched for ressort: $ressort")
        // Only the "data" member of the response is parsed as the item array.
        return Gson().fromJson(response.get("data"), Array<NewsItem>::class.java)
    }

    fun writeNewsItemsCache(ressort: String, newsItems: Array<NewsItem>) {
        // The cache file is named after the ressort title itself, so deleteRessortFiles takes the
        // same titles.
        writeCacheFile(ressort, Gson().toJson(newsItems))
    }

    /**
     * A refresh that brings other items than the cache holds stores them and raises onUnchanged,
     * the callers' signal to offer the update; the items reach the screen on its next replay.
     */
    fun updateRessortItems(ressort: String, callback: NewsItemsCallback?, newsItems: Array<NewsItem>) {
        // With no cache, the items are written and replayed at once. Items that differ from the
        // cache are written and signalled through onUnchanged. Equal items cause nothing at all.
        val cached = readCachedNewsItems(ressort)
        if (cached == null) {
            writeNewsItemsCache(ressort, newsItems)
            notifyCachedNewsItems(ressort, callback)
        } else if (!cached.contentEquals(newsItems)) {
            writeNewsItemsCache(ressort, newsItems)
            callback?.onUnchanged()
        }
    }

    /**
     * onStart before the items, onItemReceived once the last mapped item is counted, then
     * onNewsItemsUpdated with all of them. Nothing is called without a cache.
     */
    fun notifyCachedNewsItems(ressort: String?, callback: NewsItemsCallback?) {
        val title = ressort ?: return
        val newsItems = readCachedNewsItems(title)
        if (newsItems == null) {
            AppLog.logger.e("Couldn't find cached news items for ressort $title")
            return
        }
        // onStart comes before any mapping, even when the cached array is empty.
        callback?.onStart()
        // Items the mapper can't map lower the expected total, so onItemReceived fires at most
        // once, when the mapped count reaches the total. Example: with four items of which the
        // second fails, the total drops to three, and the fourth item brings the count to three
        // and fires it.
        var totalItems = newsItems.size
        var counter = 0
        val mappedItems = ArrayList<NewsItemType>()
        for (newsItem in newsItems) {
            val mapped = typeMapper.toNewsItemType(newsItem)
            if (mapped != null) {
                counter++
                if (counter == totalItems) callback?.onItemReceived()
                mappedItems.add(mapped)
            } else {
                totalItems--
                if (counter > 0 && counter == totalItems) callback?.onItemReceived()
            }
        }
        // Receives only the mapped items, in cache order; the list may be empty.
        callback?.onNewsItemsUpdated(mappedItems)
    }

    /**
     * Any read or parse failure gives null, which callers treat the same as having no cache.
     */
    fun readCachedNewsItems(ressort: String): Array<NewsItem>? = try {
        readCacheFile(ressort)?.let { Gson().fromJson(it, Array<NewsItem>::class.java) }
    } catch (e: Throwable) {
        null
    }

    /** Both searches run at once; each earlier request is cancelled first. */
    suspend fun searchNewsAndTopics(
        page: Int,
        term: String,
        searchResultsCallback: SearchResultsCallback,
        topicSearchResultsCallback: TopicSearchResultsCallback
    ) {
        // Cancelling first means the superseded callbacks return early in onFailure and report
        // nothing.
        newsSearchCall?.cancel()
        topicSearchCall?.cancel()
        // Without a client the method returns after cancelling, and both fields still hold the
        // cancelled calls.
        val api = GatewayClientFactory.createClient(repositoryHelper.getGatewayHeaders()) ?: return
        val dataStage = repositoryHelper.getGatewayDataStage()
        newsSearchCall = api.searchNews(page, term, dataStage)
        // The topic search always asks for offset "1"; only the news search follows the page.
        topicSearchCall = api.searchTopicPages(term, dataStage, "1")
        newsSearchCall?.enqueue(NewsSearchCallback(searchResultsCallback))
        topicSearchCall?.enqueue(TopicSearchCallback(topicSearchResultsCallback))
    }

    /**
     * Without a client, or without a call, the callback is never called.
     */
    suspend fun fetchEPaperList(callback: EPaperListCallback?) {
        GatewayClientFactory.createClient(repositoryHelper.getGatewayHeaders())
            ?.getEpaperItems(repositoryHelper.getGatewayDataStage())?.enqueue(EPaperListResponseCallback(callback))
    }

    /** The content type goes out as the ressort of the recommendation request. */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchRecommendationsForCmsId(cmsId: String, contentType: String?, callback: RecommendationsCallback?) {
        // A null content type is sent as an empty string; the unchecked cast is why the Suppress
        // annotation is there.
        GatewayClientFactory.createClient(repositoryHelper.getGatewayHeaders())?.getRecommendedArticles(cmsId, contentType.orEmpty())
            ?.enqueue(RecommendationsResponseCallback(callback, this) as Callback<List<NewsItem>>)
    }

    /** Downloads an issue's zip; EPaperZipCallback unzips it and saves the item (EPaperUnzipLauncher). */
    suspend fun fetchEPaperAndCacheMetaData(item: EPaperItemVO, progressListener: ProgressListener?, callback: EPaperCallback) {
        // The progress listener goes into the API instance, which reports the download of this
        // issue, requested by its id as a string.
        MyNewsApi.createApi(repositoryHelper.getGatewayHeaders(), progressListener).downloadEpaper(item.id.toString())
            .enqueue(EPaperZipCallback(callback, this, item))
    }

    fun unzipEPaperAndSaveToDisk(item: EPaperItemVO, callback: EPaperCallback, body: ResponseBody) {
        // Runs on the IO dispatcher in a scope created for this call.
        CoroutineScope(Dispatchers.IO).launch { EPaperUnzipLauncher(body, this@ContentRepository, item, callback)(this) }
    }

    /** Writes the item next to its unzipped issue (files/epaper_<id>/ePaperItem.json). */
    fun saveEPaperItem(item: EPaperItemVO) {
        // The epaper_<id> directory must already exist, because writeText does not create parent
        // directories.
        File(context.filesDir, "epaper_${item.id}/ePaperItem.json").writeText(Gson().toJson(item))
    }

    /** The item saved with a downloaded issue, or null when there is none. */
    fun readCachedEPaperItem(ePaperId: String): EPaperItemVO? = try {
        // readCacheFile resolves the name against filesDir, so a nested path like this one works
        // there.
        readCacheFile("epaper_$ePaperId/ePaperItem.json")?.let { Gson().fromJson(it, EPaperItemVO::class.java) }
    } catch (e: Throwable) {
        null
    }

    fun deleteRessortFiles(fileNames: List<String>) {
        // Deletes private app files by name; a name with no file is passed over without an error.
        fileNames.forEach { context.deleteFile(it) }
    }

    private fun writeCacheFile(name: String, json: String) {
        try {
            // MODE_PRIVATE replaces any earlier content; failures are only logged, so callers
            // never learn that a write failed.
            context.openFileOutput(name, Context.MODE_PRIVATE).use { it.write(json.toByteArray()) }
        } catch (e: Throwable) {
            AppLog.logger.e("Couldn't cache $name: $e")
        }
    }

    /**
     * A missing file gives null; read errors are thrown to the caller, and readCachedNewsItems and
     * readCachedEPaperItem catch them.
     */
    private fun readCacheFile(name: String): String? =
        File(context.filesDir, name).takeIf { it.exists() }?.readText()

    companion object {
        // Shares the private file space with the per-ressort caches, which are named by title, so
        // no ressort may have this name.
        private const val RESSORT_INDEX_FILE = "ressort_index"
    }
}
