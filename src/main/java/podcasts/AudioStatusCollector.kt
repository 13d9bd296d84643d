/*
 * Reacts to download-state emissions by deleting an episode that the state marks as deletable. The
 * episode is removed from the download repository and the downloads list is reloaded. Its row in
 * the episode list loses its local file and progress, and the top bar search is cleared. Nothing
 * happens unless the state carries an id and requests deletion.
 */
package podcasts

import com.prirador.live.ui.podcasts.ui.PodcastEpisodesFragment
import com.prirador.live.util.controller.audio.PlayerPosition
import kotlinx.coroutines.flow.FlowCollector
import podcast.ui.DownloadPodcastState
import podcast.ui.PodcastSeriesAdapter2

class AudioStatusCollector(private val fragment: PodcastEpisodesFragment): FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Only download states are expected here; any other value makes the cast throw.
        val state = value as DownloadPodcastState
        val podcastId = state.deletablePodcastId
        if (podcastId != null) {
            val tracking = fragment.trackingViewModel
            if (state.shouldDeletePodcast) {
                val downloads = fragment.downloadsViewModel.value
                downloads.downloadRepository.deletePodcast(podcastId)
                downloads.loadDownloads()
                // Stops playback when the deleted episode is the one currently loaded.
                if (podcastId == tracking.value.audioController.mediaData.cmsId) {
                    tracking.value.audioController.stop(PlayerPosition.TeaserAudioButton)
                    fragment.editorController.value.setAudioPlaying(false)
                    tracking.value.resetPlayer()
                }
                with(fragment.binding.recyclerView) {
                    (adapter as? PodcastSeriesAdapter2)?.run {
                        // Only the first row whose guid matches is reset, and notifyDataSetChanged
                        // redraws the whole list so the cleared download shows.
                        items?.firstOrNull {
                            it.guid == podcastId
                        }?.run {
                            mp3LocalStoragePath = null
                            downloadProgress = 0
                            notifyDataSetChanged()
                        }
                    }
                }
                fragment.topBarViewModel.value.clearSearch()
            }
        }
    }
}
