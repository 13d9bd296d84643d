package com.prirador.live

import kotlinx.coroutines.flow.FlowCollector
import navigation.NavigationEvent

// Navigates to a destination id or, failing that, to the event's directions.
internal class NavigationEventHandler(private val activity: MainActivity) :
    FlowCollector<NavigationEvent> {
    override suspend fun emit(value: NavigationEvent) {
        // destinationId wins when both are set. onNavigationHandled runs even without a nav
        // controller; an event with neither stays unhandled.
        if (value.destinationId != null) {
            MainActivity.getNavControllerOf(activity)?.navigate(value.destinationId)
            MainActivity.getNavigatorOf(activity).onNavigationHandled()
        } else if (value.directions != null) {
            MainActivity.getNavControllerOf(activity)?.navigate(value.directions)
            MainActivity.getNavigatorOf(activity).onNavigationHandled()
        }
    }
}
