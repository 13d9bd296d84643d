/*
 * Screen contract for the local podcast list: show the items, or show or hide the empty state.
 */
package podcast

import com.prirador.live.data.models.helpscout.PodcastUiVO
import java.util.ArrayList

interface PodcastListView {
    fun showPodcasts(podcasts: ArrayList<PodcastUiVO>)
    fun showEmptyState()
    fun hideEmptyState()
}
