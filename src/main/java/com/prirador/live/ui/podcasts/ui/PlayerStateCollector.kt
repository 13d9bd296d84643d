/*
 * Watches toolbar states and, when a back click is flagged, resets the toolbar view model and then
 * navigates the fragment back. Other states are ignored.
 */
package com.prirador.live.ui.podcasts.ui

import kotlinx.coroutines.flow.FlowCollector
import app.toolbar.ToolbarState

class PlayerStateCollector(
    private val fragment: PodcastEpisodesFragment
) : FlowCollector<ToolbarState> {

    override suspend fun emit(value: ToolbarState) {
        if (value.onBackClicked) {
            fragment.toolbarViewModel.reset()
            fragment.navigateBack()
        }
    }
}
