/*
 * Handles each download state from the search view model's state flow, which
 * PlaybackStateCollector subscribes it to. Only a state with a deletablePodcastId and
 * shouldDeletePodcast set does anything. Such a state removes the podcast from the store and
 * refreshes the list, and stops and resets the player if that podcast is the loaded media. It then
 * clears the matching adapter row's download fields and clears the search. The fragment's binding
 * is dereferenced with !!, so this throws if a delete arrives while the fragment has no view.
 */
package podcasts

import audio.FragmentLifecycleHook
import com.prirador.live.util.controller.audio.PlayerPosition
import kotlinx.coroutines.flow.FlowCollector
import podcast.ui.DownloadPodcastState
import podcast.ui.PodcastLatestAdapter
import podcast.ui.PodcastsRefresher
import podcast.ui.SearchViewModel
import toolbar.EditorController

class DownloadStateCollector(
    private val podcastsFragment: LatestPodcastsFragment
) : FlowCollector<DownloadPodcastState> {

    override suspend fun emit(value: DownloadPodcastState) {
        val deletablePodcastId = value.deletablePodcastId
        if (deletablePodcastId != null) {
            val lifecycleHook = podcastsFragment.lifecycleHook
            if (value.shouldDeletePodcast) {
                val refresher = podcastsFragment.refreshLazy.value as PodcastsRefresher
                refresher.store.removePodcast(deletablePodcastId)
                refresher.refreshList()

                // Stop playback when the deleted episode is the one currently loaded
                val teaserLifecycle = lifecycleHook.value as FragmentLifecycleHook
                if (deletablePodcastId == teaserLifecycle.audioController.getMediaData().cmsId) {
                    val teaser = lifecycleHook.value as FragmentLifecycleHook
                    teaser.audioController.stop(PlayerPosition.TeaserAudioButton)
                    (podcastsFragment.editorController.value as EditorController).setEditing(false)
                    (lifecycleHook.value as FragmentLifecycleHook).resetPlayer()
                }

                // Reset the download state of the matching list item
                val binding = podcastsFragment.binding!!
                // as? gives null when the RecyclerView has no adapter or one of another type, and
                // then no row is touched.
                val recyclerAdapter = binding.recyclerView.adapter as? PodcastLatestAdapter
                if (recyclerAdapter != null) {
                    val items = recyclerAdapter.items
                    if (items != null) {
                        // Only the first item whose guid equals the deleted id is reset;
                        // indexOfFirst returns -1 when none matches, and then nothing is changed
                        // or notified.
                        val index = items.indexOfFirst { it.guid == deletablePodcastId }
                        if (index >= 0) {
                            // The item is changed in place, and notifyItemChanged(index) then
                            // rebinds just that row rather than the whole list.
                            items[index].mp3LocalStoragePath = null
                            items[index].downloadProgress = 0
                            recyclerAdapter.notifyItemChanged(index)
                        }
                    }
                }

                val searchViewModel = podcastsFragment.searchViewModelLazy.value as SearchViewModel
                searchViewModel.clearSearch()
            }
        }
    }
}
