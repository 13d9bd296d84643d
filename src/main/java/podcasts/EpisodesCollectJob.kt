/*
 * Collects one flow of the episodes fragment, chosen by kind, for as long as that flow emits.
 * Kinds 0, 1 and 2 feed the main UI state, the podcasts data source and the toolbar state into an
 * EpisodesCollector of the same kind. Any other kind feeds the download state into
 * AudioStatusCollector.
 */
package podcasts

import com.prirador.live.ui.podcasts.ui.PodcastEpisodesFragment

class EpisodesCollectJob(private val fragment: PodcastEpisodesFragment, private val kind: Int) {

    suspend fun run() {
        when(kind) {
            0 -> {
                val uiStateFlow = fragment.viewModel.value.uiStateFlow
                uiStateFlow.collect(EpisodesCollector(fragment, 0))
            }
            1 -> {
                val dataSource = fragment.podcastsViewModel.value.dataSource
                dataSource.collect(EpisodesCollector(fragment, 1))
            }
            2 -> {
                val toolbarState = fragment.editorController.value.toolbarState
                toolbarState.collect(EpisodesCollector(fragment, 2))
            }
            else -> {
                val downloadState = fragment.topBarViewModel.value.downloadState
                downloadState.collect(AudioStatusCollector(fragment))
            }
        }
    }
}
