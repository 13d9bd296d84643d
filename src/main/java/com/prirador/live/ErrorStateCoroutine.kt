/*
 * Suspends while collecting the analytics manager's dialog state flow into an ErrorStateCollector.
 */
package com.prirador.live

internal class ErrorStateCoroutine(private val activity: MainActivity) {
    suspend fun run() {
        activity.analyticsManager.state.collect(ErrorStateCollector(activity))
    }
}
