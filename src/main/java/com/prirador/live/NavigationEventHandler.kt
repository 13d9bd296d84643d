/*
 * Performs one-shot navigation from repository UI state, where a resource id takes priority over a
 * URI, and clears the navigation target after either kind of navigation.
 */
package com.prirador.live

import kotlinx.coroutines.flow.FlowCollector
import app.main.MainState

// Navigates to a destination id or, failing that, to the event's directions.
internal class NavigationEventHandler(private val activity: MainActivity) :
    FlowCollector<MainState> {
    override suspend fun emit(value: MainState) {
        if (value.shouldNavigateToResId != null) {
            // If navController is null, navigation is skipped but the target is still cleared, so
            // the request is dropped.
            activity.navController?.navigate(value.shouldNavigateToResId)
            activity.repository.clearNavigationTarget()
        } else if (value.shouldNavigateToUri != null) {
            activity.navController?.navigate(value.shouldNavigateToUri)
            activity.repository.clearNavigationTarget()
        }
    }
}
