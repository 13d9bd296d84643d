/*
 * Opens search when a toolbar state reports a search click and then resets the view model; all
 * other states are ignored.
 */
package com.prirador.live

import app.toolbar.ToolbarState
import kotlinx.coroutines.flow.FlowCollector

// ── Navigation ───────────────────────────────────────────────────────────────

internal class NavigationStateHandler(private val activity: MainActivity) :
    FlowCollector<ToolbarState> {
    override suspend fun emit(value: ToolbarState) {
        if (value.onSearchClicked) {
            activity.navController?.let { nav ->
                activity.navigationState.navigateToSearch(nav)
            }
            // Runs even when navController is null, so the click is consumed without any
            // navigation.
            activity.viewModel.reset()
        }
    }
}
