package com.prirador.live

/**
 * Suspends for as long as navigationState is collected, with one handler per call.
 */
internal suspend fun collectNavigationState(activity: MainActivity) {
    MainActivity.getLocalizationOf(activity).navigationState.collect(
        NavigationStateHandler(
            activity
        )
    )
}
