/*
 * Reacts to each MainState it is handed. When the state reports a bottom nav reselection, it
 * resets the fragment's view model and smooth-scrolls the news list back to the first row.
 */
package com.prirador.live.ui.newsticker.ui

import kotlinx.coroutines.flow.FlowCollector
import app.main.MainState

internal class NewsUpdateCollector(
    private val fragment: NewstickerFragment,
) : FlowCollector<MainState> {
    private suspend fun handleUpdate(state: MainState) {
        if (state.isBottomNavReselected) {
            fragment.viewModel.reset()
            fragment.binding.recyclerView.smoothScrollToPosition(0)
        }
    }

    override suspend fun emit(value: MainState) = handleUpdate(value)
}
