/*
 * Drives a news ticker view: render attaches the view and starts a loop that fetches the
 * "newsticker" items, then posts itself again on the main-thread Handler after the RESSORT
 * interval. Repository results reach the view through ViewCallback, whose flag separates the
 * loop's fetches (false) from the cached replay that hideLoading requests (true). reset detaches
 * the view and drops pending posts, so the loop stops at its next null check.
 */
package newsticker

import android.os.Handler
import android.os.Looper
import com.prirador.shared.domain.model.news.NewsItemType
import util.NewsRefreshIntervals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.repository.ContentRepository

class NewstickerPresenter(
    private val contentRepository: ContentRepository,
    private val scope: CoroutineScope = CoroutineScope(
        Dispatchers.Main
    ),
) : NewsTickerView {


    private var viewContract: NewsTickerPresenter? = null



    companion object


    private var refreshJob: Job? = null
    private var handler: Handler = Handler(Looper.getMainLooper())
    private var initialFetch = true


    // Loads the news ticker and schedules the next reload while a view is attached.
    private fun scheduleRefresh() {
        // Clearing pending posts first means a call here replaces any reload already waiting,
        // instead of adding a second one.
        handler.removeCallbacksAndMessages(null)

        if (viewContract == null) {
            return
        }
        refreshJob?.cancel()
        refreshJob = scope.launch {
            fetchNews(initialFetch)
            // The first fetch after each attach passes true (reset sets the flag back), so a view made
            // again gets the items; the reloads while it stays attached pass false.
            if (initialFetch) initialFetch = false
            handler.postDelayed({ scheduleRefresh() }, NewsRefreshIntervals.RESSORT.interval)
        }
    }

    private suspend fun fetchNews(isInitialFetch:Boolean) {
        contentRepository.fetchNewsItems("newsticker",isInitialFetch, callback = createCallback(false))

    }

private fun createCallback(isRefreshFetch:Boolean) = ViewCallback(isRefreshFetch)


    /**
     * For the cached replay (flag true), onStart clears the view and onItemReceived reports
     * success; loop fetches skip both and are the only ones that call onRefresh on unchanged data.
     * New items reach the view in either case.
     */
    private inner class ViewCallback(private val isRefreshFetch:Boolean) :
        ContentRepository.NewsItemsCallback {
        override fun onItemReceived() {  if(isRefreshFetch)        viewContract?.showRefreshSuccess()
        }

        override fun onStart() {  if(isRefreshFetch)
            viewContract?.clearNews()
        }


        override fun onNewsItemsUpdated(newsItems: List<NewsItemType>) {
            viewContract?.onNewsLoaded(newsItems)
        }


        override fun onUnchanged() {

            if(!isRefreshFetch) {
                viewContract?.onRefresh()
            }
        }


}

    override fun render(viewContract: NewsTickerPresenter) {
        this.viewContract = viewContract
        scheduleRefresh()
    }



    override fun showLoading() {
        handler.removeCallbacksAndMessages(null)
        scheduleRefresh()
    }

    override fun hideLoading() {

        contentRepository.notifyCachedNewsItems("newsticker", callback = createCallback(true))
    }


    override fun reset() {
        viewContract = null
        initialFetch = true
        handler.removeCallbacksAndMessages(null)
    }
}
