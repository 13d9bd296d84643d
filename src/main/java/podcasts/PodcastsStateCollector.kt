/*
 * Does the same job as PlaybackStateCollector for DownloadedPodcastsFragment. Index 0 sends
 * downloadedPodcastsViewModel's UI state to FlowEmitHandler with the value 4. Any other index
 * sends downloadStateViewModel's state to SearchStateHandler.
 */
package podcasts

import app.bookmarks.ui.FlowEmitHandler

class PodcastsStateCollector(
    private val podcastsFragment: DownloadedPodcastsFragment,
    private val switchIndex: Int
) {

    // Both flows are state flows, so collecting never returns
    suspend fun collect() {
        when (switchIndex) {
            0 -> {
                val launchViewModel = podcastsFragment.downloadedPodcastsViewModel
                launchViewModel.uiStateFlow.collect(
                    FlowEmitHandler(podcastsFragment, 4)
                )
            }
            else -> {
                val searchViewModel = podcastsFragment.downloadStateViewModel
                searchViewModel.state.collect(
                    SearchStateHandler(podcastsFragment)
                )
            }
        }
    }
}
