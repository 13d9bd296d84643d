/*
 * Series screen contract: display a list of series and hide loading.
 */
package podcast

import com.prirador.live.data.models.content.PodcastSeriesVO

interface PodcastSeriesView {
    fun showPodcastSeries(podcasts: List<PodcastSeriesVO>)
    fun hideLoading()
}
