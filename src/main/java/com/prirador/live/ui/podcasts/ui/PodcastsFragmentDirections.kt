/*
 * Builds the navigation action from the podcasts screen to the episodes screen. The companion
 * factory wraps a name and a series in a NavDirections value. Its arguments getter packs both into
 * a new Bundle each time it is read.
 */
package com.prirador.live.ui.podcasts.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.prirador.live.R
import com.prirador.live.data.models.content.PodcastSeriesVO
import java.io.Serializable

abstract class PodcastsFragmentDirections {

    data class ActionPodcastsFragmentToPodcastEpisodesFragment(
        val name: String?,
        val podcastSeriesVO: PodcastSeriesVO?
    ) : NavDirections {

        override val actionId: Int = R.id.action_podcastsFragment_to_podcastEpisodesFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The runtime type check decides whether the series is stored as Parcelable or as
                // Serializable. If PodcastSeriesVO were neither, no podcastSeriesVO entry would be
                // written at all.
                if (Parcelable::class.java.isAssignableFrom(PodcastSeriesVO::class.java)) {
                    result.putParcelable("podcastSeriesVO", podcastSeriesVO as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PodcastSeriesVO::class.java)) {
                    result.putSerializable("podcastSeriesVO", podcastSeriesVO as Serializable?)
                }
                // A null name is still put under the key, so the receiving side sees the key
                // present with a null value.
                result.putString("name", name)
                return result
            }
    }

    companion object {

        @CheckResult
        fun actionToPodcastEpisodesFragment(
            name: String?,
            podcastSeriesVO: PodcastSeriesVO?
        ): NavDirections {
            return ActionPodcastsFragmentToPodcastEpisodesFragment(name, podcastSeriesVO)
        }
    }
}
