/*
 * Keeps a podcast series screen in step with the repository by registering a callback pair on its
 * success and failure lists and running a fetch loop on the main-thread handler. startUpdates and
 * stopUpdates each cancel pending posts, register one pair and fetch at once. Every callback
 * except refreshAfterChange posts a new fetch after the podcast interval, so each result schedules
 * the next request. reset removes all callbacks and the view.
 */
package podcast

import android.os.Handler
import android.os.Looper
import com.prirador.live.data.models.helpscout.PodcastUiVO
import util.NewsRefreshIntervals
import app.repository.PodcastRepository

class PodcastSeriesPresenterImpl(private val repository: PodcastRepository) : PodcastSeriesPresenter {
    private var view: PodcastSeriesView? = null

    private val handler = Handler(Looper.getMainLooper())

    override fun render(viewContract: PodcastSeriesView) {
        view = viewContract
        startUpdates()
    }

    /**
     * Despite the name, polling continues here: this swaps in the status pair, whose failure
     * handler only reschedules and does not hide loading.
     */
    override fun stopUpdates() {
        handler.removeCallbacksAndMessages(null)

        subscribeStatus()

        repository.fetchPodcastData()
    }

    override fun startUpdates() {
        // Drops any pending delayed fetch first, so a restart does not leave two polling loops.
        handler.removeCallbacksAndMessages(null)
        subscribe()

        // Shows the cached series at once when there are any, so three cached entries appear
        // before the fetch returns. An empty cache leaves the view untouched until a success
        // callback.
        if (repository.podcastSeriesList.size > 0) view?.showPodcastSeries(repository.podcastSeriesList)

        repository.fetchPodcastData()
    }

    override fun mapToUiModel(podcastVO: PodcastUiVO): PodcastUiVO? {
        return repository.findLocalPodcast(podcastVO)
    }

    override fun downloadPodcast(
        podcastVO: PodcastUiVO,
        progressListener: (episodeId: String, bytesDownloaded: Int) -> Unit,
        errorListener: (error: Throwable) -> Unit
    ) {
        repository.startPodcastDownload(podcastVO, progressListener, errorListener)
    }

    /**
     * Kept as fields so the same instances can later be removed. The labels do not match the
     * roles, since this one is registered for failures.
     */
    private val onPlayerStateChanged: () -> Unit = { refreshAfterLoad(this) }

    private val onPodcastsChanged: () -> Unit = { showPodcastsOnly(this) }

    private val onDownloadStateChanged: () -> Unit = { refreshAfterUpdate(this) }

    private val onPodcastsRefreshed: () -> Unit = { showPodcastsAndRefresh(this) }

    /**
     * Clearing first means switching between the two pairs never leaves both registered, and
     * repeated calls add each callback only once.
     */
    private fun subscribe() {
        unsubscribeAll()

        repository.onFailureCallbacks.add(onPlayerStateChanged)
        repository.onSuccessCallbacks.add(onPodcastsChanged)
    }

    private fun subscribeStatus() {
        unsubscribeAll()

        repository.onFailureCallbacks.add(onDownloadStateChanged)
        repository.onSuccessCallbacks.add(onPodcastsRefreshed)
    }

    override fun reset() {
        unsubscribeAll()
        view = null
    }

    /**
     * Removes both pairs whatever mode is active, so callers need not track which pair is
     * registered.
     */
    private fun unsubscribeAll() {
        repository.onFailureCallbacks.remove(onPlayerStateChanged)
        repository.onSuccessCallbacks.remove(onPodcastsChanged)

        repository.onFailureCallbacks.remove(onDownloadStateChanged)
        repository.onSuccessCallbacks.remove(onPodcastsRefreshed)
    }


    /**
     * After reset, an already queued fetch still runs, but its callbacks are no longer registered,
     * so the loop ends there.
     */
    companion object {
        private fun refreshAfterLoad(presenter: PodcastSeriesPresenterImpl) {
            presenter.view?.hideLoading()
            presenter.handler.postDelayed(
                { refreshAfterChange(presenter) },
                NewsRefreshIntervals.PODCAST.toMillis()
            )
        }

        private fun showPodcastsOnly(presenter: PodcastSeriesPresenterImpl) {
            presenter.view?.showPodcastSeries(presenter.repository.podcastSeriesList)
            presenter.handler.postDelayed(
                { refreshAfterChange(presenter) },
                NewsRefreshIntervals.PODCAST.toMillis()
            )
        }

        private fun refreshAfterUpdate(presenter: PodcastSeriesPresenterImpl) {
            presenter.handler.postDelayed(
                { refreshAfterChange(presenter) },
                NewsRefreshIntervals.PODCAST.toMillis()
            )
        }

        private fun refreshAfterChange(presenter: PodcastSeriesPresenterImpl) {
            presenter.repository.fetchPodcastData()
        }

        private fun showPodcastsAndRefresh(presenter: PodcastSeriesPresenterImpl) {
            presenter.view?.hideLoading()
            presenter.view?.showPodcastSeries(presenter.repository.podcastSeriesList)
            presenter.handler.postDelayed(
                { refreshAfterChange(presenter) },
                NewsRefreshIntervals.PODCAST.toMillis()
            )
        }
    }
}
