/*
 * UI state for the podcasts screen: selected tab, placeholder visibility, navigation requests and
 * the loaded series list, which is null by default.
 */
package podcast

import com.prirador.live.data.models.content.PodcastSeriesVO

data class PodcastsState(
    val currentTabPosition: Int = 0,
    val shouldNavigateToFirstPage: Boolean = false,
    val isPlaceholderVisible: Boolean = true,
    val shouldNavigateToEpisodes: PodcastSeriesVO? = null,
    val onPodcastDataLoaded: List<PodcastSeriesVO>? = null,
)
