/*
 * Sends every toolbar state from the view model to a NavigationStateHandler.
 */
package com.prirador.live

internal suspend fun collectNavigationState(activity: MainActivity) {
    activity.viewModel.state.collect(
        NavigationStateHandler(
            activity
        )
    )
}
