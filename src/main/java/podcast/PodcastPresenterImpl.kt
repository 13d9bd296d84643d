/*
 * Presents locally stored podcasts. render attaches the view and loads at once, and reset detaches
 * it so the null-safe calls skip later updates. Each load shows either the list or the empty
 * state, then schedules a remote fetch on the main thread after the podcast refresh interval.
 */
package podcast

import android.os.Handler
import android.os.Looper
import util.NewsRefreshIntervals
import app.repository.PodcastRepository

class PodcastPresenterImpl(
    private val repository: PodcastRepository
) : PodcastPresenter {
    private var view: PodcastListView? = null

    private val handler = Handler(Looper.getMainLooper())

    override fun render(viewContract: PodcastListView) {
        view = viewContract

        loadPodcasts()
    }

    override fun reset() {
        view = null
    }

    override fun loadPodcasts() {
        val podcasts = repository.loadLocalPodcasts()
        val isEmpty = podcasts.isEmpty()

        if (isEmpty) {
            view?.showEmptyState()
        } else {
            view?.hideEmptyState()
            view?.showPodcasts(ArrayList(podcasts))
        }

        // Each call queues its own fetch, so removePodcast adds another pending one. The posted
        // lambda only fetches and does not call loadPodcasts again.
        handler.postDelayed(
            { refreshRepository(this) },
            NewsRefreshIntervals.PODCAST.toMillis()
        )
    }


    override fun removePodcast(guid: String) {
        repository.deleteLocalPodcastData(guid)
        loadPodcasts()
    }


    companion object {
        private fun refreshRepository(presenter: PodcastPresenterImpl) {
            presenter.repository.fetchPodcastData()
        }
    }
}
