package com.prirador.live

import app.toolbar.ToolbarState
import kotlinx.coroutines.flow.FlowCollector

// ── Navigation ───────────────────────────────────────────────────────────────

internal class NavigationStateHandler(private val activity: MainActivity) :
    FlowCollector<ToolbarState> {
    override suspend fun emit(value: ToolbarState) {
        if (value.onSearchClicked) {
            // Without a nav controller the binding is skipped, but the localization reset below
            // still runs.
            MainActivity.getNavControllerOf(activity)?.let { nav ->
                MainActivity.getNavStateOf(activity).bindNavController(nav)
            }
            MainActivity.getLocalizationOf(activity).reset()
        }
    }
}
