/*
 * Handles back presses on the episodes screen in priority order. An open nav drawer is closed
 * first. Otherwise the fragment navigates back if the first visible position is 0 or -1 (an empty
 * list) or the layout manager is not linear. Else the list scrolls to the top.
 */
package podcasts

import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirador.live.ui.podcasts.ui.PodcastEpisodesFragment

class EpisodesBackCallback(val fragment: PodcastEpisodesFragment): OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        val account = fragment.drawerViewModel
        val isNavigateBack = fragment.binding.podcastEpisodesRecyclerView.run {
            when (val layoutManager = layoutManager) {
                is LinearLayoutManager -> (layoutManager.findFirstVisibleItemPosition() <= 0)
                else -> true
            }
        }
        when {
            account.state.value.isNavDrawerOpened -> account.setNavDrawerOpened(false)
            isNavigateBack -> fragment.navigateBack()
            else -> fragment.binding.podcastEpisodesRecyclerView.smoothScrollToPosition(0)
        }
    }
}
