/*
 * Drives a podcast series view by polling the repository: each fetch result updates the view and,
 * after the PODCAST refresh interval, posts the next fetch, so the loop keeps going while its
 * callbacks stay registered. hideLoading and showLoading each install one of two callback pairs on
 * the repository's success and failure lists. The hideLoading pair shows the series on every
 * result, while the showLoading pair only schedules the next fetch, hiding the series loader on
 * failure. One main-looper Handler holds the pending fetch; render attaches the view and starts
 * the showing loop, and reset drops the callbacks and the view.
 */
package podcast

import android.os.Handler
import android.os.Looper
import com.prirador.live.data.models.helpscout.PodcastUiVO
import util.NewsRefreshIntervals
import app.repository.PodcastRepository

class PodcastDownloadPresenter(private val podcastRepository: PodcastRepository): PodcastEpisodesView {
    private var view: PodcastSeriesView2? = null
    /**
     * Posting on the main looper keeps delayed fetches and view updates on the main thread.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Each callback is held in a field so remove() can match the very instance added earlier; a
     * lambda built anew at each call would not match and could never be removed.
     */
    private val podcastsUpdateListener: () -> Unit = { refreshDownloads() }
    private val downloadsUpdateListener: () -> Unit = { onPlaybackRequestUpdated() }
    private val playbackUpdateListener: () -> Unit = { onPodcastsUpdated() }
    private val deleteUpdateListener: () -> Unit = { refreshPlayback() }

    override fun render(viewContract: PodcastSeriesView2) {
        view = viewContract
        hideLoading()
    }

    override fun showLoading() {
        // Clears a delayed fetch left by the previous loop so it does not run alongside the chain
        // started here.
        handler.removeCallbacksAndMessages(null)
        registerDeleteListeners()
        podcastRepository.fetchPodcastData()
    }

    override fun hideLoading() {
        handler.removeCallbacksAndMessages(null)
        registerListeners()
        // Shows the cached list at once, if there is one, before the fresh fetch replaces it.
        if (podcastRepository.podcastSeriesList.isNotEmpty()) {
            view?.showSeries(podcastRepository.podcastSeriesList)
        }
        podcastRepository.fetchPodcastData()
    }

    override fun refreshEpisode(podcastVO: PodcastUiVO): PodcastUiVO? {
        return podcastRepository.findLocalPodcast(podcastVO)
    }

    override fun downloadEpisode(
        podcastVO: PodcastUiVO,
        onProgressChanged: (String, Int) -> Unit,
        onException: (Throwable) -> Unit
    ) {
        podcastRepository.startPodcastDownload(podcastVO, onProgressChanged, onException)
    }

    override fun reset() {
        unregisterListeners()
        view = null
    }

    private fun registerListeners() {
        // Removing all four first means each callback sits in the lists at most once, whichever
        // mode ran before.
        unregisterListeners()
        podcastRepository.onFailureCallbacks.add(playbackUpdateListener)
        podcastRepository.onSuccessCallbacks.add(podcastsUpdateListener)
    }

    private fun registerDeleteListeners() {
        unregisterListeners()
        podcastRepository.onFailureCallbacks.add(deleteUpdateListener)
        podcastRepository.onSuccessCallbacks.add(downloadsUpdateListener)
    }

    private fun unregisterListeners() {
        podcastRepository.onFailureCallbacks.remove(playbackUpdateListener)
        podcastRepository.onSuccessCallbacks.remove(podcastsUpdateListener)
        podcastRepository.onFailureCallbacks.remove(deleteUpdateListener)
        podcastRepository.onSuccessCallbacks.remove(downloadsUpdateListener)
    }

    private fun refreshDownloads() {
        view?.hideSeriesLoading()
        view?.showSeries(podcastRepository.podcastSeriesList)
        handler.postDelayed({ onDownloadsUpdated() }, NewsRefreshIntervals.PODCAST.interval)
    }

    private fun refreshPlayback() {
        view?.hideSeriesLoading()
        handler.postDelayed({ onDeleteUpdated() }, NewsRefreshIntervals.PODCAST.interval)
    }

    private fun onPodcastsUpdated() {
        view?.showSeries(podcastRepository.podcastSeriesList)
        handler.postDelayed({ onPlaybackUpdated() }, NewsRefreshIntervals.PODCAST.interval)
    }

    private fun onPlaybackRequestUpdated() {
        handler.postDelayed({ onDeleteRequestUpdated() }, NewsRefreshIntervals.PODCAST.interval)
    }

    private fun onDownloadsUpdated() = podcastRepository.fetchPodcastData()

    private fun onPlaybackUpdated() = podcastRepository.fetchPodcastData()

    private fun onDeleteUpdated() = podcastRepository.fetchPodcastData()

    private fun onDeleteRequestUpdated() = podcastRepository.fetchPodcastData()
}
