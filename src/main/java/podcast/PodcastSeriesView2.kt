/*
 * Receives the loaded series list and hides the series loading indicator.
 */
package podcast

import com.prirador.live.data.models.content.PodcastSeriesVO

interface PodcastSeriesView2 {
    fun showSeries(list: ArrayList<PodcastSeriesVO>)

    fun hideSeriesLoading()
}
