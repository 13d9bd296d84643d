/*
 * From each loaded series list, picks the first series whose matchingName equals the fragment's
 * seriesName argument and shows it on the fragment.
 */
package com.prirador.live.ui.podcasts.ui

import com.prirador.live.data.models.content.PodcastSeriesVO
import kotlinx.coroutines.flow.FlowCollector
import podcast.PodcastsState

class SeriesSelectCollector(
    private val fragment: PodcastEpisodesFragment
) : FlowCollector<PodcastsState> {

    override suspend fun emit(value: PodcastsState) {
        if (value.onPodcastDataLoaded != null) {
            val selectedSeries: PodcastSeriesVO? =
                value.onPodcastDataLoaded?.find { it.matchingName == fragment.args.seriesName }

            // No match, or a state with no loaded data, leaves the screen unchanged.
            if (selectedSeries != null) {
                fragment.showSeries(selectedSeries)
            }
        }
    }
}
