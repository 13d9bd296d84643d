/*
 * Suspends while collecting the activity's UI state flow into an ArticleStateCollector.
 */
package com.prirador.live

internal class ArticleStateCoroutine(private val activity: MainActivity) {
    suspend fun run() {
        activity.uiState.state.collect(ArticleStateCollector(activity))
    }
}
