package com.prirador.live

/**
 * Suspends while navigationEvents is collected; one handler instance serves every event.
 */
internal suspend fun collectNavigationEvents(activity: MainActivity) {
    MainActivity.getNavigatorOf(activity).navigationEvents.collect(
        NavigationEventHandler(
            activity
        )
    )
}
