/*
 * Sends each UI state from the repository to a NavigationEventHandler.
 */
package com.prirador.live

internal suspend fun collectNavigationEvents(activity: MainActivity) {
    activity.repository.uiState.collect(
        NavigationEventHandler(
            activity
        )
    )
}
