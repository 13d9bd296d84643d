/*
 * Downloads content for offline reading and caches it. Ressorts are fetched one at a time through
 * Retrofit callbacks, and each one is written to the content cache before the next request starts.
 * Bookmarks are fetched page by page and then cached, and their images and the teaser images are
 * loaded with a pause between items. startDownload runs this process; initOfflineHelper must be
 * called first, because several steps are skipped while context is null. endOfflineMode deletes
 * the cached ressort files and clears Glide's disk cache, and isOfflineHelperRunning reports
 * progress to observers.
 */
package com.prirador.live.util.helper

import android.animation.ObjectAnimator
import android.content.Context
import com.bumptech.glide.Glide
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.article.ArticleType
import com.prirador.shared.domain.model.bookmark.Bookmark
import com.prirador.shared.domain.model.bookmark.BookmarkError
import com.prirador.shared.domain.model.news.NewsItemType
import com.prirador.shared.domain.repository.BookmarkRepository
import com.prirador.shared.network.model.news.NewsItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.json.StaticDataResponse as RessortResponse
import util.NewsItemMapper
import util.NewsViewType
import org.koin.core.component.KoinComponent
import app.repository.ContentRepository
import com.prirador.live.util.helper.AdMobHelper.Companion.isAdTitle
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class OfflineHelper(
    private val contentRepository: ContentRepository,                   // Handles content retrieval, both local and remote.
    private val newsItemParser: NewsItemMapper,
    private val preferencesDataSource: PreferencesDataSource,            // Manages user preferences like offline mode status.
    private val bookmarksRepository: BookmarkRepository,                // Manages user's bookmarked articles.
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)     // Coroutine scope; defaults to IO dispatcher.
) : KoinComponent {

    /**
     * Stays null until initOfflineHelper runs; endOfflineMode, the completion checks and the
     * bookmark image fetch all test it.
     */
    private var context: Context? = null

    /**
     * While this is false, endOfflineMode does nothing.
     */
    private var isInitialized = false           // True if initOfflineHelper(context) was called, false otherwise
    /**
     * Set by startDownload and cleared by finishDownloadProgress and endOfflineMode.
     */
    private var isDownloadRunning = false

    /**
     * Checked at the start of every ressort step and before every teaser image. It is reset to
     * false once it takes effect, so it does not also block the next download.
     */
    private var killSwitch = false              // Used to stop offline data caching

    /**
     * Makes a second call to cacheBookmarkedArticleImages return at once while a pass is still
     * running.
     */
    private var imageCachingIsRunning = false // True if images gets downloaded

    private var toolbarBounceAnimator: ObjectAnimator? = null
    private var menuBounceAnimator: ObjectAnimator? = null

    /**
     * Written from a coroutine in fetchBookmarkedArticles and read by image caching; every access
     * locks on the list itself.
     */
    private val bookmarkedArticles = ArrayList<NewsItem>()

    /**
     * Set to true by each ressort step. It goes back to false when a text-only download finishes,
     * when the last teaser image is counted, on killSwitch, or when a ressort fails.
     */
    private val _isOfflineHelperRunning = MutableStateFlow(false)
    val isOfflineHelperRunning = _isOfflineHelperRunning.asStateFlow()

    private suspend fun cacheBookmarkedArticleImages() {
        if (imageCachingIsRunning) return

        imageCachingIsRunning = true

        // Iterates over a copy taken under the lock, so a concurrent addAll cannot disturb the
        // loop.
        val cachedList = synchronized(bookmarkedArticles) { ArrayList(bookmarkedArticles) }
        if (cachedList.isEmpty()) {
            imageCachingIsRunning = false
            return
        }
        // Every item, even one without an ArticleType image, waits DELAY_IMAGE_ITEM_CACHE; four
        // bookmarks take at least 600 ms.
        cachedList.forEach { bookmarkedArticle ->
            (bookmarkedArticle.data as? ArticleType)?.let {
                it.imageUrl?.let { urlString ->
                    ImageLoadingHelper.cacheImage(urlString)
                }
            }
            delay(DELAY_IMAGE_ITEM_CACHE)
            // The flag clears when the current element equals the last one in the copy.
            if (bookmarkedArticle == cachedList.last())
                imageCachingIsRunning = false
        }
    }

    /**
     * Starts caching of images, used by teaser cards.
     *
     * @param downloadItems al items to be cached.
     * @param offlineRessortList all ressort names to be cached.
     */
    private fun cacheTeaserImages(
        downloadItems: Int,
        offlineRessortList: List<String>
    ) {
        // The count is kept across all ressorts, so it reaches downloadItems only on the final
        // item. For example, lists of 10 and 5 items give downloadItems 15, and completion happens
        // on the 15th. With zero items the loop body never runs, so offline mode is not enabled
        // here.
        var itemCounter = 0
        scope.launch {
            offlineRessortList.forEach { offlineRessort ->   // for every ressort: picture of every newsItem will be cached
                if (offlineRessort != "newsticker") {
                    // A null cache for a ressort skips it, which matches the way
                    // countDownloadItems counts.
                    contentRepository.readCachedNewsItems(offlineRessort)
                        ?.forEach { newsItem ->             // every newsItem in a ressort ...
                            if (killSwitch) {
                                killSwitch = false
                                // Leaves the whole launched coroutine, so the remaining ressorts
                                // are not processed either.
                                return@launch
                            }
                            val newsItemType = newsItemParser.toNewsItemType(newsItem)
                            val imageUrl = when (newsItemType) {
                                is ArticleType -> newsItemType.imageUrl
                                else -> null
                            }
                            imageUrl?.let { ImageLoadingHelper.cacheImage(it) }
                            // Items that are not articles also count toward downloadItems, because
                            // the total counts every cached item.
                            itemCounter++
                            if (itemCounter == downloadItems && context != null) {
                                preferencesDataSource.setOfflineModeEnabled(true)
                                _isOfflineHelperRunning.value = false
                            }
                            // Pauses 150 ms between items to spread out the image requests.
                            runBlocking { delay(DELAY_IMAGE_ITEM_CACHE) }
                        }
                }
            }
        }
    }

    /**
     * Counts all offline data and files to be downloaded
     *
     * @param offlineRessortList all ressort names to be downloaded.
     * @return number of items to be downloaded.
     */
    private fun countDownloadItems(offlineRessortList: List<String>): Int {
        // Uses the same filter as cacheTeaserImages, leaving out newsticker and null lists, so the
        // two totals agree.
        var downloadItemsCount = 0
        offlineRessortList.forEach { offlineRessort ->
            val newsItemList = contentRepository.readCachedNewsItems(offlineRessort)
            if (newsItemList != null && offlineRessort != "newsticker") {
                downloadItemsCount += newsItemList.size
            }
        }
        return downloadItemsCount
    }

    /**
     * Downloads all articles marked as "bookmarked" to be available in offline mode.
     */
    private fun fetchBookmarkedArticles(onlyText: Boolean, bookmarks: List<Bookmark>) {
        // Bookmarks are written in their own coroutine, even for a text-only download.
        scope.launch { bookmarksRepository.cacheBookmarks(bookmarks) }

        if(onlyText) return
        // cmsIds that do not parse as Int are dropped: "123" is kept and "abc" is discarded.
        val bookmarkCMSIDList: ArrayList<Int> =
            bookmarks.mapNotNullTo(ArrayList()) { it.data.cmsId.toIntOrNull() }
        if (context == null) return

        // Runs in a new IO scope that is separate from the injected scope.
        CoroutineScope(Dispatchers.IO).launch {
            contentRepository.getNewsItemsByCmsIds(bookmarkCMSIDList).collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        // Each Success emission appends its items and starts an image pass; a pass
                        // that overlaps a running one returns at once because of the flag.
                        resource.value.filterNotNull().map { newsItem -> newsItemTypeToNewsItem(newsItem) }
                            .also { synchronized(bookmarkedArticles) { bookmarkedArticles.addAll(it) } }

                        launch { cacheBookmarkedArticleImages() }
                    }

                    is Resource.Error -> {
                        // The failure is only logged, and the ressort download goes on without
                        // these articles.
                        Timber.e("Fetch bookmarks failed. Offline mode downloads will be proceeded anyway. ")
                    }
                }
            }
        }
    }

    private fun fetchOfflineBookmarks(onlyText: Boolean, onUnauthorized: () -> Unit) {
        // Cleared before paging starts, so articles from an earlier download are not cached again.
        synchronized(bookmarkedArticles) { bookmarkedArticles.clear() }
        fetchOfflineBookmarksPage(page = 1, onlyText, onUnauthorized, allBookmarks = mutableListOf())
    }

    /**
     * Each page starts the next one in a new coroutine. allBookmarks is the same list on every
     * page and collects all results.
     */
    private fun fetchOfflineBookmarksPage(
        page: Int,
        onlyText: Boolean,
        onUnauthorized: () -> Unit,
        allBookmarks: MutableList<Bookmark>
    ) {
        scope.launch {
            bookmarksRepository.getBookmarkPage(page = page)
                .collect { resource ->
                    when (resource) {
                        is Resource.Success -> {
                            val newBookmarks = resource.value.bookmarks
                            val isLast = resource.value.isLast

                            if (newBookmarks.isNotEmpty()) {
                                allBookmarks.addAll(newBookmarks)
                            }

                            // Replaced after every page with everything collected so far. For
                            // example, 20 ids on page 1 and then 5 on page 2 give 20 and then 25;
                            // duplicate ids collapse in the set.
                            val allIds = allBookmarks.map { it.data.cmsId }.toSet()
                            bookmarksRepository.replaceBookmarkedIds(allIds)

                            if (!isLast) {
                                fetchOfflineBookmarksPage(
                                    page + 1,
                                    onlyText,
                                    onUnauthorized,
                                    allBookmarks
                                )
                            } else {
                                // finished all pages — call fetchBookmarkedArticles once
                                if (allBookmarks.isNotEmpty())
                                    // Reached only on the last page; with no bookmarks at all,
                                    // nothing is fetched.
                                    fetchBookmarkedArticles(onlyText, allBookmarks)

                            }
                        }

                        is Resource.Error -> {
                            // Paging stops on any error. After an unauthorized error, the
                            // bookmarks already collected are not fetched; after other errors they
                            // are.
                            if (resource.error == BookmarkError.UNAUTHORIZED) {
                                Timber.e("Background fetch for offline bookmarks unauthorised on page $page. Stopping pagination.")
                                onUnauthorized()
                            } else {
                                Timber.e("Background fetch for offline bookmarks failed on page $page.")
                                // stop pagination but don't crash — we still proceed to fetch whatever we've got
                                if (allBookmarks.isNotEmpty())
                                    fetchBookmarkedArticles(onlyText, allBookmarks)
                            }
                        }
                    }
                }
        }
    }

    /**
     * pointer must be a valid index into offlineRessortList; each step handles exactly one
     * ressort.
     */
    private suspend fun fetchOfflineRessort(
        offlineRessortList: List<String>,
        pointer: Int,
        onlyText: Boolean
    ) {
        if (killSwitch) {
            killSwitch = false
            _isOfflineHelperRunning.value = false
            return
        }
        val ressortName = offlineRessortList[pointer]
        // Set again on every step, because a failure in an earlier step may have cleared it.
        _isOfflineHelperRunning.value = true
        val mhRetrieveOfflineRessort = object : Callback<RessortResponse> {
            override fun onResponse(call: Call<RessortResponse>, response: Response<RessortResponse>) {
                val responseBody = response.body()
                responseBody?.also { body ->
                    val newsList = contentRepository.parseNewsItems(body, ressortName)
                    contentRepository.writeNewsItemsCache(ressortName, newsList)

                    // With three ressorts, pointers 0 and 1 start the next step and pointer 2
                    // finishes the download.
                    if (pointer == offlineRessortList.size - 1) {
                        finishOfflineDataDownload(onlyText, offlineRessortList)
                    } else if (pointer < offlineRessortList.size - 1) {
                        // Renteza are fetched one after another: the next request is only made
                        // after this response has been cached.
                        scope.launch { fetchOfflineRessort(offlineRessortList, pointer + 1, onlyText) }
                    }
                } ?: run {
                    Timber.e("Empty response body for ressort: $ressortName")
                    // An empty body is handled as a failure, so the chain moves on to the next
                    // ressort.
                    onFailure(call, IllegalStateException("Empty response body for ressort: $ressortName"))
                }
            }

            override fun onFailure(call: Call<RessortResponse>, t: Throwable) {
                Timber.e("Error fetch ressort for offline mode: $t")
                _isOfflineHelperRunning.value = false
                // A failure on the last ressort ends offline mode and deletes its files; an
                // earlier failure only moves on to the next ressort.
                if (pointer == offlineRessortList.size - 1) {
                    endOfflineMode()
                } else if (pointer < offlineRessortList.size - 1) {
                    scope.launch { fetchOfflineRessort(offlineRessortList, pointer + 1, onlyText) }
                }
            }
        }

        // If no call is returned, neither callback runs, so the chain stops here and the running
        // flag stays true.
        val call: Call<RessortResponse>? = contentRepository.fetchNewsItemsApiCall(ressortName)
        call?.enqueue(mhRetrieveOfflineRessort)
    }

    /**
     * Finishes the download progress.
     */
    private fun finishDownloadProgress() {
        // Only the toolbar animator is stopped here; the menu animator is cancelled in
        // initOfflineHelper.
        isDownloadRunning = false
        toolbarBounceAnimator?.cancel()
    }

    private fun finishOfflineDataDownload(
        onlyText: Boolean,
        offlineRessortList: List<String>,
    ) {
        // A text-only download without a context falls through to the else branch and caches
        // teaser images.
        if (onlyText && context != null) {
            preferencesDataSource.setOfflineModeEnabled(true)
            finishDownloadProgress()
            _isOfflineHelperRunning.value = false
        } else {
            cacheTeaserImages(
                downloadItems = countDownloadItems(offlineRessortList),
                offlineRessortList = offlineRessortList,
            )
        }
    }

    /**
     * Every item is wrapped with the ARTICLE view type, whatever its actual type is.
     */
    private fun newsItemTypeToNewsItem(newsItemType: NewsItemType) =
        NewsItem(NewsViewType.ARTICLE.ordinal, newsItemType)

    /**
     * Ends the offline mode of app and clears all offline mode files
     * and clear glide cache (images files)
     */
    fun endOfflineMode() {
        // Before initOfflineHelper has run, this call does nothing.
        if (isInitialized && context != null) {
            isDownloadRunning = false
            scope.launch {
                // Glide requires clearDiskCache to run off the main thread, which is why it is
                // launched on scope.
                Glide.get(context!!).clearDiskCache()
            }
            // Deletes newsticker, the bookmarks file and every entry in the ressort index,
            // including ad titles that startDownload leaves out.
            val deletableRenteza: MutableList<String> = mutableListOf("newsticker", BOOKMARKS_FILE_NAME)
            contentRepository.getRessortIndex().forEach { deletableRenteza.add(it) }

            contentRepository.deleteRessortFiles(deletableRenteza)

            preferencesDataSource.setOfflineModeEnabled(false)
        }
    }

    /**
     * Initializes necessary variables and stops running animations.
     */
    fun initOfflineHelper(context: Context) {
        menuBounceAnimator?.cancel()
        toolbarBounceAnimator?.cancel()
        this.context = context
        isInitialized = true
        // Clears the download flag, so a download that was in progress is no longer marked as
        // running.
        finishDownloadProgress()
    }

    /**
     * Controls the caching process of whole app (chaining of data fetching and images caching).
     *
     * @param onlyText if only text should be cached, without images.
     */
    suspend fun startDownload(onlyText: Boolean, onUnauthorized: () -> Unit) {
        isDownloadRunning = true
        // newsticker is always at index 0, so the chain starts with it and the list is never
        // empty.
        val offlineRessortList = mutableListOf("newsticker")
        contentRepository.getRessortIndex().filter { !it.isAdTitle() }
            .also { offlineRessortList.addAll(it) }

        // Bookmark paging runs concurrently on scope, and ressort fetching starts without waiting
        // for it.
        fetchOfflineBookmarks(onlyText, onUnauthorized)

        // Returns after the first request has been enqueued; completion is reported through
        // isOfflineHelperRunning.
        fetchOfflineRessort(offlineRessortList = offlineRessortList, pointer = 0, onlyText = onlyText)
    }

    companion object {
        private const val BOOKMARKS_FILE_NAME = "bookmarks"
        /**
         * Milliseconds to wait between two image cache requests.
         */
        private const val DELAY_IMAGE_ITEM_CACHE = 150L
    }
}
