/*
 * Contract for the episodes screen: toggling loading, starting downloads with progress and error
 * listeners, and fetching an episode's current state.
 */
package podcast

import ui.base.StateRenderer
import com.prirador.live.data.models.helpscout.PodcastUiVO

interface PodcastEpisodesView : StateRenderer<PodcastSeriesView2> {
    fun showLoading()

    fun hideLoading()

    fun downloadEpisode(
        podcastVO: PodcastUiVO,
        progressListener: (String, Int) -> Unit,
        errorListener: (throwable: Throwable) -> Unit,
    )

    fun refreshEpisode(podcastVO: PodcastUiVO): PodcastUiVO?
}
