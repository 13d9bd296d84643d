/*
 * Chooses which of LatestPodcastsFragment's flows to collect, by index. Index 0 sends the launch
 * view model's UI state to FlowEmitHandler with the value 5. Any other index sends the search view
 * model's state to DownloadStateCollector.
 */
package podcasts

import app.main.LaunchViewModel
import app.bookmarks.ui.FlowEmitHandler
import podcast.ui.SearchViewModel

class PlaybackStateCollector(
    private val podcastsFragment: LatestPodcastsFragment,
    private val switchIndex: Int
) {

    // Both flows are state flows, so collecting never returns
    suspend fun collect() {
        // collect suspends in the caller's coroutine, so cancelling that coroutine is what ends
        // collection.
        when (switchIndex) {
            0 -> {
                val launchViewModel = podcastsFragment.launchViewModel.value as LaunchViewModel
                launchViewModel.uiStateFlow.collect(
                    FlowEmitHandler(podcastsFragment, 5)
                )
            }
            else -> {
                val searchViewModel = podcastsFragment.searchViewModelLazy.value as SearchViewModel
                searchViewModel.state.collect(
                    DownloadStateCollector(podcastsFragment)
                )
            }
        }
    }
}
