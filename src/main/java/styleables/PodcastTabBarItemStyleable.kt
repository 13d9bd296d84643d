package styleables

import com.prirador.live.R

/** The attributes PodcastTabBarItemView reads from its layout: index 0 highlighted, 1 labelText. */
object PodcastTabBarItemStyleable {
    val attributes: IntArray
        get() = R.styleable.PodcastTabBarItemView
}
