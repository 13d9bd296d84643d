package storage

import app.capping.ContentCacheRepository
import app.json.StaticDataResponse
import app.newsticker.NewstickerController
import app.tellara.DispatchTask
import com.prirador.live.ui.newsticker.ui.NewstickerFragment
import news.ressort.ContentViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Each constructor fills host, target, data and flag for one role. Every method casts those fields
 * to the types its own constructor stored, so calling a method on an instance built for another
 * role throws ClassCastException.
 */
class RessortCallback : Callback<StaticDataResponse> {
    // Roles the program never builds (disk-cache editors, Glide registry, Firebase auto-init and ad-SDK track
    // and extractor code R8 merged in) were removed; the real libraries serve them. The ressort callback remains.

    @JvmField
    var host: Any? = null

    @JvmField
    var target: Any? = null

    @JvmField
    var data: Any? = null

    @JvmField
    var flag: Boolean = false

    constructor(target: Any?, data: Any?, host: Any?, flag: Boolean) {
        this.target = target
        this.data = data
        this.flag = flag
        this.host = host
    }

    override fun onResponse(call: Call<StaticDataResponse>, response: Response<StaticDataResponse>) {
        val dispatchTaskScope = host as DispatchTask
        val cacheStore = data as ContentCacheRepository
        val ressort = target as String

        // A null body is only logged. The cache is left untouched.
        if (response.body() == null) {
            Timber.e("Empty response body for ressort: $ressort")
            return
        }

        val items = ContentCacheRepository.parseNewsItems(response.body()!!, ressort)

        // 1. Always overwrite cache to keep data up to date
        if (flag) {
            cacheStore.cacheRessort(ressort, items)
            cacheStore.loadCachedNewsTypes(ressort, dispatchTaskScope)
            return
        }

        val articleParser = cacheStore.typeMapper

        // Items the parser rejects are dropped.
        val parsedNewsItems = items.mapNotNull { articleParser.toNewsItemType(it) }

        // The old cache must be read before store replaces it, or the comparison below would see
        // the new items.
        val previousCache = cacheStore.loadCachedNewsItems(ressort)

        cacheStore.cacheRessort(ressort, items)

        // 2. If the ressort is cached for the first time, load it from the cache
        if (previousCache == null) {
            cacheStore.loadCachedNewsTypes(ressort, dispatchTaskScope)
            return
        }

        // 3. Compare the response with the previous cache
        if (!previousCache.contentEquals(items)) {
            //gets the parsed array of the cached items before the response, and maps
            //them into the model object
            val previousNewsItems = previousCache.mapNotNull { articleParser.toNewsItemType(it) }

            // Parsed news items as a list of its cmsId
            val cachedAndNewMapped = previousNewsItems.map { it.cmsId }
            val newNewsItemsMapped = parsedNewsItems.map { it.cmsId }

            //Compare if items have new items
            if (cachedAndNewMapped != newNewsItemsMapped ) {
                when(dispatchTaskScope.kind) {
                    7 -> {
                        if (!dispatchTaskScope.finished) {
                            val uiState = (dispatchTaskScope.target as ContentViewModel).uiState
                            // Repeats until compareAndSet accepts the copy built from the value just
                            // read.
                            while (true) {
                                val value = uiState.value
                                if (uiState.compareAndSet(value, value.copy(onShowUpdateNotification = true))) {
                                    break
                                }
                            }
                        }
                    }
                    else -> {
                        if (!dispatchTaskScope.finished) {
                            val newsTickerFragment: NewstickerFragment? =
                                (dispatchTaskScope.target as NewstickerController).fragment
                            // The refresh view is shown only when pull-to-refresh is not already
                            // running.
                            if (newsTickerFragment != null) if (!newsTickerFragment.binding.swipeRefresh.isRefreshing) {
                                newsTickerFragment.binding.refreshView.showNewContent()
                            }
                        }
                    }
                }
                return
            }
        }

        // clearState and refresh run only for a non-empty list, but setItems always runs, even with an
        // empty list.
        if (parsedNewsItems.isNotEmpty()) {
            dispatchTaskScope.clearState()
            dispatchTaskScope.refresh()
        }
        dispatchTaskScope.setItems(parsedNewsItems)
    }

    override fun onFailure(call: Call<StaticDataResponse>, throwable: Throwable) {
        val ressort = target as String
        Timber.e("Error fetching ressort: $ressort // error: $throwable \n\n Fallback to cached ressort: $ressort")
        //When an exeption occurs, try to load the last cached response
        if (flag) { (data as ContentCacheRepository).loadCachedNewsTypes(ressort, host as DispatchTask) }
    }
}
