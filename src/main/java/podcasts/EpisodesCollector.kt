/*
 * Handles the values of one flow per instance, with the kind deciding how each value is cast and
 * what it triggers. Kind 0 resets the view model and scrolls to the top on bottom-nav reselection.
 * Kind 1 passes the matching series to updateSeries. Any other kind resets the editor and leaves
 * the screen when the toolbar shows delete.
 */
package podcasts

import com.prirador.live.ui.podcasts.ui.PodcastEpisodesFragment
import kotlinx.coroutines.flow.FlowCollector
import app.main.MainState
import podcast.ui.PodcastsState
import toolbar.ToolbarState

class EpisodesCollector(private val fragment: PodcastEpisodesFragment, private val kind: Int): FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when(kind) {
            0 -> {
                val state = value as MainState
                if (state.isBottomNavReselected) {
                    fragment.viewModel.value.reset()
                    fragment.binding.recyclerView.smoothScrollToPosition(0)
                }
            }
            1 -> {
                val state = value as PodcastsState
                // Only the first series whose matchingName equals the navigation argument is used;
                // a null list or no match updates nothing.
                state.episodesTarget?.firstOrNull { series -> series.matchingName == fragment.navArgs.seriesName }?.let { series ->
                    fragment.updateSeries(series)
                }
            }
            else -> {
                val state = value as ToolbarState
                if (state.showDelete) {
                    fragment.editorController.value.reset()
                    PodcastEpisodesFragment.navigateBack(fragment)
                }
            }
        }
    }
}
