/*
 * Keeps per-ressort news lists and e-paper metadata as JSON files under the app's internal files
 * directory, reads them back, and builds and enqueues gateway requests whose responses go to
 * callback objects that receive this repository. Each fetch method asks the repository helper for
 * headers, creates a client, and returns a call or null. The enqueue methods pass that call to a
 * callback wrapper. A null call means nothing is enqueued and the listener is never notified.
 * fetchCall and streamCall hold the current search pair so the next refresh can cancel it.
 */
package app.capping

import android.content.Context
import app.adapters.JsonParser
import app.api.GatewayClientFactory
import app.callbacks.SwitchingCallback
import app.collections.CollectionUtils
import app.dispatch.MultiDispatcher
import app.epaper.EPaperDownloader
import app.holder.TaggedHolder
import app.http.ArticleIdsBody
import app.http.JsonRequestBody
import app.json.ConnectivityChecker
import app.json.StaticDataResponse
import app.logging.AppLogger
import app.news.RessortItemsListener
import app.renteza.RentezaListener
import app.topic2.DelegatingFlow
import app.util.AdapterFactory
import calendar.format.Slot
import com.bumptech.glide.d_2
import com.google.android.gms.internal.ads.wb_2
import com.google.firebase.messaging.p_2
import com.prirador.live.data.models.content.EPaperItemVO
import com.prirador.live.util.helper.AdMobHelper
import com.prirador.live.util.helper.RepositoryHelper
import com.prirador.shared.domain.model.news.NewsItemType
import com.prirador.shared.network.model.news.NewsItem
import dispatchers.IoDispatcher
import flow.CatchingFlow
import flow.Flows
import helpers.MiscHelpers
import model.NewsItemMapper
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import search.ui.SearchResultsPresenter
import storage.RessortCallback
import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset

class ContentCacheRepository(
    private val context: Context,
    private val repository: RepositoryHelper,
    private val adMobHelper: AdMobHelper,
    val typeMapper: NewsItemMapper
) {

    /**
     * Assigned only in refreshBothCalls; null before the first refresh or when client creation
     * returned null.
     */
    private var streamCall: Call<*>? = null
    private var fetchCall: Call<*>? = null

    /**
     * Public and mutable, read only through getRessortName here.
     */
    var ressortNames: MutableList<String> = ArrayList()

    /**
     * Only the upper bound is checked: with two names, index 1 returns the second name while index
     * 2 or 5 returns the placeholder.
     */
    fun getRessortName(index: Int): String {
        return if (index < ressortNames.size) ressortNames[index] else "not_initialized"
    }

    /**
     * Writes to epaper_<id>/ePaperItem.json, the same path loadEPaperItem reads when given the id
     * as a string. The epaper_<id> directory must already exist, since createNewFile does not
     * create parent directories. FileOutputStream truncates any earlier content.
     */
    fun saveEPaperItem(vo: EPaperItemVO) {
        val fileName = "${context.filesDir}/epaper_${vo.id}/ePaperItem.json"
        val file = File(fileName)
        if (!file.exists()) {
            file.createNewFile()
        }

        val jsonString = ConnectivityChecker().toJson(vo)
        val bytes = jsonString.toByteArray()
        FileOutputStream(file).use { stream -> stream.write(bytes) }
    }

    /**
     * Produces a single-key object, e.g. key "ids" with items ["a","b"] gives {"ids":["a","b"]}.
     */
    fun createJsonRequestBody(items: List<String>, key: String): JsonRequestBody {
        val json = JSONObject().put(key, JSONArray(items)).toString()
        // An unparsable media type leaves the body without one
        val mediaType = try {
            d_2.d("application/json; charset=utf-8")
        } catch (e: IllegalArgumentException) {
            null
        }
        return ArticleIdsBody.create(json, mediaType)
    }

    /**
     * openFileOutput stores the file under filesDir with the ressort as its name, which is what
     * loadCachedNewsItems opens. MODE_PRIVATE replaces earlier content. Any failure, including
     * serialization, is only logged, so callers cannot tell whether the cache was written.
     */
    fun cacheRessort(ressortItem: String, newsItems: Array<NewsItem>) {
        try {
            context.openFileOutput(ressortItem, Context.MODE_PRIVATE).use { stream ->
                val jsonString = ConnectivityChecker().toJson(newsItems)
                stream.write(jsonString.toByteArray())
            }
        } catch (e: Throwable) {
            AppLogger.e(MiscHelpers.messageWithCause("Couldn't cache Ressort: ", e))
        }
    }

    /**
     * The parameter is the e-paper id text. A missing file gives null, and so does a parse
     * failure. readText sits outside the try, so a read error propagates instead.
     */
    fun loadEPaperItem(vo: String): EPaperItemVO? {
        val file = File("${context.filesDir}/epaper_$vo", "ePaperItem.json")
        val moshi = JsonParser(wb_2(2).apply { b(AdapterFactory(8)) })
        if (!file.exists()) return null
        val results = file.readText(Charset.defaultCharset())
        return try {
            moshi.adapter(EPaperItemVO::class.java).fromJson(results)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * A null ressort returns silently. A missing or unparsable cache is logged and returns before
     * clearState, so the listener is left untouched in both cases.
     */
    fun loadCachedNewsTypes(cmsFetchStatus: String?, callback: RessortItemsListener) {
        val ressort = cmsFetchStatus ?: return
        val newsItems = loadCachedNewsItems(ressort)

        if (newsItems == null) {
            AppLogger.e("Couldn't find cached news items for ressort $ressort")
            return
        }

        callback.clearState()
        // Unmapped items are subtracted from the total, so refresh fires once the mapped count
        // reaches it. For example, with three items where the second fails to map, the total drops
        // to 2 and the third item brings the count to 2. Refresh is called before setItems, and
        // before the last item is added when that item maps. An empty list never triggers refresh
        // but still gets an empty setItems.
        var totalItems = newsItems.size
        var counter = 0
        val mappedItems = ArrayList<NewsItemType>()

        for (newsItem in newsItems) {
            val mapped = typeMapper.toNewsItemType(newsItem)
            if (mapped != null) {
                counter++
                // Items that could not be mapped are not counted
                if (counter == totalItems) {
                    callback.refresh()
                }
                mappedItems.add(mapped)
            } else {
                totalItems--
                if (counter > 0 && counter == totalItems) {
                    callback.refresh()
                }
            }
        }

        callback.setItems(CollectionUtils.toList(mappedItems))
    }

    /**
     * Reads the file named exactly as the ressort, which cacheRessort writes. Like loadEPaperItem,
     * it returns null for a missing file or a parse failure.
     */
    fun loadCachedNewsItems(ressortItem: String): Array<NewsItem>? {
        val file = File(context.filesDir, ressortItem)
        val moshi = JsonParser(wb_2(2).apply { b(AdapterFactory(8)) })
        if (!file.exists()) return null
        val content = file.readText(Charset.defaultCharset())
        return try {
            moshi.adapter(Array<NewsItem>::class.java).fromJson(content)
        } catch (e: Throwable) {
            null
        }
    }

    suspend fun fetchDataStage(): Call<*>? {
        val headers = repository.getGatewayHeaders()
        return GatewayClientFactory.createClient(headers)?.getEpaperItems(repository.getGatewayDataStage())
    }

    /**
     * Passes false to getGatewayHeaders, as fetchRessortWithStage does; the other fetch builders
     * use the no-argument form.
     */
    suspend fun fetchStageOnly(): Call<*>? {
        val headers = repository.getGatewayHeaders(false)
        return GatewayClientFactory.createClient(headers)?.getRenteza(repository.getGatewayDataStage())
    }

    suspend fun fetchRessortWithStage(ressort: String): Call<*>? {
        val headers = repository.getGatewayHeaders(false)
        return GatewayClientFactory.createClient(headers)?.getRessortData(ressort, repository.getGatewayDataStage())
    }

    /**
     * The caller's dataStage goes to createClient instead of the repository's stored data stage.
     */
    suspend fun fetchEPaperUrl(item: EPaperItemVO, dataStage: Slot): Call<*>? {
        val headers = repository.getGatewayHeaders()
        return GatewayClientFactory.createClient(headers, dataStage)?.downloadEpaper(item.id.toString())
    }

    suspend fun fetchWithVersion(articleId: String): Call<*>? {
        val headers = repository.getGatewayHeaders()
        return GatewayClientFactory.createClient(headers)?.searchTopicPages(articleId, repository.getGatewayDataStage(), "1")
    }

    suspend fun fetchWithIndex(page: Int, query: String): Call<*>? {
        val headers = repository.getGatewayHeaders()
        return GatewayClientFactory.createClient(headers)?.searchNews(page, query, repository.getGatewayDataStage())
    }

    /**
     * enqueue runs asynchronously, so this returns before the listener gets any result.
     */
    suspend fun fetchWithFilter(keepStream: Boolean, listener: RentezaListener) {
        val call = fetchStageOnly()
        call?.enqueue(SwitchingCallback(keepStream, this, listener, 10))
    }

    suspend fun fetchRessortData(callback: EPaperItemsListener) {
        fetchDataStage()?.enqueue(MultiDispatcher(callback, 7))
    }

    /**
     * A null ressort returns without notifying the callback.
     */
    suspend fun fetchRessortItems(ressortItem: String?, shouldPutAllNewsTypes: Boolean, callback: RessortItemsListener) {
        val ressort = ressortItem ?: return
        fetchRessortWithStage(ressort)?.enqueue(RessortCallback(ressort, this, callback, shouldPutAllNewsTypes))
    }

    suspend fun enqueueEPaperFetch(item: EPaperItemVO, dataStage: Slot, callback: EPaperDownloadCallback) {
        val downloadCallRequest = fetchEPaperUrl(item, dataStage)
        downloadCallRequest?.enqueue(EPaperDownloader(callback, this, item, 15))
    }

    /**
     * Earlier calls are cancelled before new ones replace them, so only the latest pair stays in
     * flight. articleId becomes the page for fetchWithIndex, while query feeds both requests. Both
     * fields are set before either call is enqueued.
     */
    suspend fun refreshBothCalls(articleId: Int, query: String, contentCallback: SearchResultsPresenter, searchCallback: SearchResultsPresenter) {
        fetchCall?.cancel()
        streamCall?.cancel()

        fetchCall = fetchWithIndex(articleId, query)
        streamCall = fetchWithVersion(query)

        fetchCall?.enqueue(TaggedHolder(contentCallback, this, 29))
        streamCall?.enqueue(DispatchHolder(searchCallback, this, 0))
    }

    /**
     * query is forwarded as the articleId argument of fetchRessortPair.
     */
    suspend fun handlePushFetch(ressort: String, query: String, callback: p_2) {
        fetchRessortPair(ressort, query)?.enqueue(TaggedHolder(callback, this, 28))
    }

    suspend fun fetchRessortPair(ressort: String, articleId: String): Call<*>? {
        val headers = repository.getGatewayHeaders()
        return GatewayClientFactory.createClient(headers)?.getRecommendedArticles(ressort, articleId)
    }

    /**
     * Each observe method follows the same shape: a fetch object wrapped in DelegatingFlow, its
     * upstream moved to IoDispatcher by flowOn, then wrapped in CatchingFlow with its own error
     * handler. Nothing runs until the returned flow is collected.
     */
    fun observeEPaper(hideLockedContent: String) =
        CatchingFlow(
            Flows.flowOn(DelegatingFlow(EPaperFetch(hideLockedContent, null, this)), IoDispatcher.instance),
            EPaperErrorHandler(3, null)
        )

    fun observeGatewayData() =
        CatchingFlow(
            Flows.flowOn(DelegatingFlow(FollowedTopicsFetch(this, null)), IoDispatcher.instance),
            FollowedTopicsErrorHandler2(3, null)
        )

    /**
     * onError and jobs go unchanged to TopicPagesFetch.
     */
    fun observeRentezaAt(onError: Int, jobs: List<String>?) =
        CatchingFlow(
            Flows.flowOn(DelegatingFlow(TopicPagesFetch(jobs, this, onError, null)), IoDispatcher.instance),
            FollowedTopicsErrorHandler4(3, null)
        )

    fun observeRessort(allowFollowTracking: String) =
        CatchingFlow(
            Flows.flowOn(DelegatingFlow(FollowTopicFlow(allowFollowTracking, null, this)), IoDispatcher.instance),
            FollowTopicErrorHandler(3, null)
        )

    fun observeRenteza(isUserLoggedIn: List<String>) =
        CatchingFlow(
            Flows.flowOn(DelegatingFlow(CmsNewsFetch(isUserLoggedIn, this, null)), IoDispatcher.instance),
            ArticlesErrorHandler(3, null)
        )

    companion object {
        // Parses the text form of the response's "data" field into the same array type the cache
        // files hold. Unlike the file loaders, parse errors are not caught here, and a null parse
        // result throws NullPointerException through !!.
        fun parseNewsItems(resp: StaticDataResponse, ressortItem: String): Array<NewsItem> {
            AppLogger.d("New content fetched for ressort: $ressortItem")
            val moshi = JsonParser(wb_2(2).apply { b(AdapterFactory(8)) })
            return moshi.adapter(Array<NewsItem>::class.java).fromJson(resp.get("data").toString())!!
        }
    }
}
