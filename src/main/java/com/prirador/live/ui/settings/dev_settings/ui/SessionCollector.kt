/*
 * Watches DevSettingsActivity's toolbar state. When the state reports a back click, it resets the
 * view model and then finishes the activity; all other states are ignored.
 */
package com.prirador.live.ui.settings.dev_settings.ui

import app.toolbar.ToolbarState
import kotlinx.coroutines.flow.FlowCollector

class SessionCollector(
    private val activity: DevSettingsActivity,
) : FlowCollector<ToolbarState> {

    override suspend fun emit(value: ToolbarState) {
        handleState(value)
    }

    private fun handleState(state: ToolbarState) {
        if (state.onBackClicked) {
            activity.settingsViewModel.reset()
            activity.finish()
        }
    }
}
