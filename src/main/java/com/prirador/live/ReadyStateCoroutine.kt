/*
 * Suspends while collecting the paywall state's download podcast state flow into a
 * ReadyStateCollector.
 */
package com.prirador.live

internal class ReadyStateCoroutine(private val activity: MainActivity) {
    suspend fun run() {
        activity.paywallState.state.collect(ReadyStateCollector(activity))
    }
}
