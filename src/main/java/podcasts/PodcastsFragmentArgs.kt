/*
 * Reads the optional tabName navigation argument back out of a Bundle. fromBundle sets the
 * bundle's class loader first. It yields null when the key is missing or holds null.
 */
package podcasts

import android.os.Bundle
import androidx.navigation.NavArgs

data class PodcastsFragmentArgs(
    val tabName: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PodcastsFragmentArgs {
            bundle.classLoader = PodcastsFragmentArgs::class.java.classLoader
            val tabName = if (bundle.containsKey("tabName"))
                bundle.getString("tabName")
            else
                null
            return PodcastsFragmentArgs(tabName)
        }
    }
}
