/*
 * Rebuilds the podcast episodes screen's navigation arguments from a Bundle. The series object is
 * optional and defaults to null when its key is absent, while a missing name key stops
 * construction with an exception.
 */
package podcasts

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.prirador.live.data.models.content.PodcastSeriesVO
import java.io.Serializable

data class PodcastEpisodesFragmentArgs(
    val name: String?,
    val podcastSeriesVO: PodcastSeriesVO?
) : NavArgs {

    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PodcastEpisodesFragmentArgs {
            // The class loader is set before any read so the bundle can unmarshal the series
            // object with the app's own classes.
            bundle.classLoader = PodcastEpisodesFragmentArgs::class.java.classLoader
            val podcastSeriesVO: PodcastSeriesVO?
            if (bundle.containsKey("podcastSeriesVO")) {
                // The check tests the declared class, not the stored value, so a value of another
                // type under this key fails at the cast below.
                if (Parcelable::class.java.isAssignableFrom(PodcastSeriesVO::class.java) ||
                    Serializable::class.java.isAssignableFrom(PodcastSeriesVO::class.java)
                ) {
                    podcastSeriesVO = bundle.get("podcastSeriesVO") as PodcastSeriesVO?
                } else {
                    throw UnsupportedOperationException(PodcastSeriesVO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                podcastSeriesVO = null
            }
            val name: String?
            if (bundle.containsKey("name")) {
                // The key must be present, but its value may still be null, since getString
                // returns null for a key mapped to null.
                name = bundle.getString("name")
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }
            return PodcastEpisodesFragmentArgs(name, podcastSeriesVO)
        }
    }
}
