/*
 * Handles download-state emissions on the episodes screen. A deletion request removes the podcast
 * through the presenter and stops playback if it is the current media. It then clears the matching
 * episode's local path and progress in the adapter and finally resets the delete state.
 */
package com.prirador.live.ui.podcasts.ui

import com.prirador.live.util.controller.audio.PlayerPosition
import kotlinx.coroutines.flow.FlowCollector
import podcast.DownloadPodcastState
import podcast.PodcastEpisodesAdapter

class DownloadEventCollector(
    private val fragment: PodcastEpisodesFragment
) : FlowCollector<DownloadPodcastState> {

    override suspend fun emit(value: DownloadPodcastState) {
        // Emissions without a deletable id, or with shouldDeletePodcast false, change nothing, so
        // the delete state is reset only after a deletion has run.
        value.deletablePodcastId?.let { cmsId ->
            if (value.shouldDeletePodcast) {
                // remove podcast
                fragment.podcastPresenter.removePodcast(cmsId)

                // stop player if the removed podcast is the current one
                if (cmsId == fragment.audioPlayerViewModel.getMediaData().cmsId) {
                    fragment.audioPlayerViewModel.stop(PlayerPosition.TeaserAudioButton)
                    fragment.toolbarViewModel.setShowDelete(false)
                    fragment.audioPlayerViewModel.updateState()
                }

                // reset the episode's download state in the list
                val podcastAdapter: PodcastEpisodesAdapter? =
                    fragment.binding.podcastsRecyclerView.adapter as? PodcastEpisodesAdapter
                podcastAdapter?.episodes?.let { episodes ->
                    episodes.find { it.guid == cmsId }?.let {
                        it.mp3LocalStoragePath = null
                        it.downloadProgress = 0
                        // This runs only when an episode's guid equals the id. If the adapter is
                        // missing or no episode matches, the list is left as it is, but the delete
                        // state is still reset.
                        podcastAdapter.notifyDataSetChanged()
                    }
                }

                // finally reset the delete state
                fragment.downloadViewModel.resetDeleteState()
            }
        }
    }
}
