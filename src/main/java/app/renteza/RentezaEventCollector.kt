/*
 * Applies one RentezaState to the fragment's tab layout and ViewPager2 each time the state flow
 * emits. Each flag is a one-shot request: after acting on it, the collector clears it through the
 * view model's state or through resetNavigation. Only one request is handled per emission; a
 * pending ressort removal takes precedence over all the others, and the navigation flags are
 * checked in a fixed order.
 */
package app.renteza

import androidx.core.view.isVisible
import app.launch.RentezaPagerAdapter
import com.google.android.material.appbar.AppBarLayout
import com.prirador.live.ui.renteza.RentezaFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class RentezaEventCollector(private val fragment: RentezaFragment) : FlowCollector<RentezaState> {
    override suspend fun emit(value: RentezaState) {
        val shouldEmptyPosition = value.shouldEmptyRessortAtPosition
        val shouldNavigateToPage = value.shouldNavigateToPage

        val state = fragment.viewModel.state
        // Remove the empty Ressort page from the ViewPager
        shouldEmptyPosition?.let {
            (fragment.binding.extra.adapter as? RentezaPagerAdapter)?.reset()
            // The tab and the adapter item at the same index are removed together, so tabs and
            // pages stay aligned.
            fragment.binding.queueOrList.removeTabAt(shouldEmptyPosition)
            fragment.binding.extra.adapter?.notifyItemRemoved(shouldEmptyPosition)
            // Clearing the position stops the removal from repeating, and returning defers any
            // other flag to a later emission.
            state.update { it.copy(shouldEmptyRessortAtPosition = null) }
            return
        }

        if (value.shouldNavigateToNextPage) {
            // For example, on page 3 this targets page 4; passing false disables smooth scrolling,
            // so the pager jumps without animation.
            val nextPage = fragment.binding.extra.currentItem + 1
            fragment.binding.extra.setCurrentItem(nextPage, false)
            fragment.viewModel.resetNavigation()
        } else if (value.shouldNavigateToPreviousPage) {
            val previousPage = fragment.binding.extra.currentItem - 1
            fragment.binding.extra.setCurrentItem(previousPage, false)
            fragment.viewModel.resetNavigation()
        } else if (value.shouldNavigateToFirstPage) {
            fragment.binding.extra.setCurrentItem(0, false)
            fragment.viewModel.resetNavigation()
        } else if (value.shouldFillPagerAdapter) {
            fragment.binding.separator.isVisible = false
            fragment.setupPager()
            state.update { it.copy(shouldFillPagerAdapter = false) }
            // When the pager adapter is filled, navigate to the requested page.
            if (shouldNavigateToPage != null) {
                fragment.selectRessortByName(shouldNavigateToPage)
                fragment.viewModel.resetNavigation()
            }
        } else if(value.shouldExpandTabs) {
            (fragment.binding.secondary as AppBarLayout).setExpanded(true)
                state.update { it.copy(shouldExpandTabs = false) }
        } else if (shouldNavigateToPage != null && (fragment.binding.extra.adapter?.itemCount ?: 0) > 0) {

            fragment.selectRessortByName(shouldNavigateToPage)
            fragment.viewModel.resetNavigation()
        }
    }
}
