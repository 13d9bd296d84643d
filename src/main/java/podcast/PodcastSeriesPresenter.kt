/*
 * Series-screen presenter contract: switches polling updates, looks up an item's local copy, and
 * downloads episodes while reporting progress and errors.
 */
package podcast

import ui.base.StateRenderer
import com.prirador.live.data.models.helpscout.PodcastUiVO

interface PodcastSeriesPresenter : StateRenderer<PodcastSeriesView> {
    fun downloadPodcast(
        podcastVO: PodcastUiVO,
        progressListener: (episodeId: String, bytesDownloaded: Int) -> Unit,
        errorListener: (error: Throwable) -> Unit
    )

    fun mapToUiModel(podcastVO: PodcastUiVO): PodcastUiVO?
    fun stopUpdates()
    fun startUpdates()
}
