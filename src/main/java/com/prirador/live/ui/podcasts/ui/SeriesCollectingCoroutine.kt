/*
 * Collects the series view model's UI state into a SeriesSelectCollector and suspends while the
 * flow emits.
 */
package com.prirador.live.ui.podcasts.ui

suspend fun PodcastEpisodesFragment.seriesCollectingCoroutine() {
    seriesViewModel.uiState.collect(
        SeriesSelectCollector(this)
    )
}
