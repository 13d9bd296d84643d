/*
 * Builds the navigation action from the podcasts screen to the episodes screen. actionId picks the
 * action, and arguments builds a new Bundle on each read, with the series stored under
 * "podcastSeriesVO". equals and hashCode look only at the series, so two actions with equal series
 * count as the same.
 */
package podcasts

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.prirador.live.R
import com.prirador.live.data.models.content.PodcastSeriesVO
import java.io.Serializable

class ActionPodcastsToEpisodes(
    val podcastSeries: PodcastSeriesVO?
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_podcastsFragment_to_podcastEpisodesFragment

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // The series is put as a Parcelable if its class implements Parcelable, otherwise as a
            // Serializable; if it implements neither, the bundle has no series key at all.
            if (Parcelable::class.java.isAssignableFrom(PodcastSeriesVO::class.java)) {
                bundle.putParcelable("podcastSeriesVO", podcastSeries as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(PodcastSeriesVO::class.java)) {
                bundle.putSerializable("podcastSeriesVO", podcastSeries as Serializable?)
            }
            bundle.putString("name", null)
            return bundle
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionPodcastsToEpisodes) return false
        if (podcastSeries != other.podcastSeries) return false
        return true
    }

    override fun hashCode(): Int {
        return podcastSeries?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ActionPodcastsFragmentToPodcastEpisodesFragment(name=null, podcastSeriesVO=" +
                podcastSeries + ")"
    }
}
