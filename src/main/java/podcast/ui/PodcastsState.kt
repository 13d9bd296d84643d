/*
 * Immutable podcasts screen state: tab position, navigation flags, placeholder visibility, a
 * series to open and loaded data.
 */
package podcast.ui

import com.prirador.live.data.models.content.PodcastSeriesVO

data class PodcastsState(
    val currentTabPosition: Int,

    val shouldNavigateToFirstPage: Boolean,
    val isPlaceholderVisible: Boolean,
    val shouldNavigateToEpisodes: PodcastSeriesVO?,
    val onPodcastDataLoaded: List<Any>?
)
