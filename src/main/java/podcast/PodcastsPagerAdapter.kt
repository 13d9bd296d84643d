/*
 * Supplies the three podcast tabs to a ViewPager2: the latest, series and downloads pages, each
 * chosen by its PodcastsFragment.Tab ordinal.
 */
package podcast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.prirador.live.ui.podcasts.ui.PodcastsFragment
import podcasts.DownloadedPodcastsFragment
import podcasts.LatestPodcastsFragment
import podcasts.PodcastSeriesFragment

class PodcastsPagerAdapter(
    fragment: Fragment,
) : FragmentStateAdapter(fragment) {
    private var fragments = HashMap<Int, Fragment>()
    private val pageCount = 3

    override fun getItemCount(): Int {
        return pageCount
    }

    /**
     * Item IDs equal positions, so containsItem accepts exactly 0 through pageCount - 1, which is
     * the set of IDs FragmentStateAdapter uses to keep a page's fragment.
     */
    override fun getItemId(position: Int): Long =
        if (position < pageCount) position.toLong() else RecyclerView.NO_ID

    override fun containsItem(itemId: Long): Boolean {
        return itemId >= 0 && itemId < pageCount
    }

    /**
     * Positions that match no tab ordinal fall back to the downloads page, and each created
     * fragment is recorded in fragments under its position.
     */
    override fun createFragment(position: Int): Fragment =
        when (position) {
            PodcastsFragment.Tab.LATEST.ordinal -> LatestPodcastsFragment()
            PodcastsFragment.Tab.SERIES.ordinal -> PodcastSeriesFragment()
            PodcastsFragment.Tab.DOWNLOADS.ordinal -> DownloadedPodcastsFragment()
            else -> DownloadedPodcastsFragment()
        }.also {
            fragments[position] = it
        }
}
