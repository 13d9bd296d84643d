/*
 * Defines what a ressort screen exposes to two flow collectors: its view models, its view binding,
 * its context and a few callbacks. SwipeAdCollector turns each RessortState into UI work. It then
 * calls the matching clear method on RessortViewModel so the one-shot flag is reset.
 * FeedRefreshCollector resets MainViewModel and notifies the screen when the bottom navigation
 * item is reselected. Both collectors read every dependency through the interface on each emission
 * instead of keeping it.
 */
package app.teaser

import adapter.RessortAdapter
import android.content.Context
import app.main.MainState
import app.main.MainViewModel
import app.news.ressort.RessortState
import app.news.ressort.RessortViewModel
import databinding.FragmentRessortBinding
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog
import renteza.RentezaViewModel
import tracking.RessortTracker

interface TeaserFooterInteractions {

    fun ressortViewModel(): RessortViewModel

    fun rentezaViewModel(): RentezaViewModel

    fun mainViewModel(): MainViewModel

    fun binding(): FragmentRessortBinding

    fun onNewsItemsUpdated()

    fun onBottomNavReselected()

    fun isRessortSwipeActive(): Boolean

    fun currentRessortTitle(): String

    fun requireContext(): Context

    class SwipeAdCollector(
        private val footer: TeaserFooterInteractions
    ) : FlowCollector<RessortState> {
        override suspend fun emit(value: RessortState) {
            handleState(value)
        }

        suspend fun handleState(state: RessortState) {
            // Only the first matching branch runs per emission, in this order of priority. For
            // example, a state with both refreshComplete and newsItems set only finishes the
            // refresh, and its news items are not applied by that emission.
            when {
                state.ressortDestroyedAt != null -> {
                    // Asks the renteza list to drop the empty ressort at this position before the
                    // flag is cleared.
                    footer.rentezaViewModel().emptyRessortAt(state.ressortDestroyedAt)
                    AppLog.logger.e("Removed empty swipe ad: ${footer.currentRessortTitle()}")
                    footer.ressortViewModel().clearRessortDestroyedAt()
                }
                state.refreshComplete -> {
                    // The tracker fires only when the refresh indicator was still showing at
                    // completion.
                    if (footer.binding().refreshLayout.isRefreshing) {
                        footer.binding().refreshLayout.isRefreshing = false
                        RessortTracker.onRessortSelected(
                            footer.requireContext(),
                            footer.currentRessortTitle()
                        )
                    }
                    // Takes down the banner that the showUpdateNotification branch puts up, now
                    // that fresh content has arrived.
                    if (footer.binding().adLayout.isShowing()) {
                        footer.binding().adLayout.hide(footer.binding().recyclerView)
                    }
                    footer.ressortViewModel().clearRefreshComplete()
                }
                state.firstItemAdded -> {
                    (
                        footer.binding().recyclerView.adapter as
                            RessortAdapter
                        ).clearNewsItems()
                    footer.ressortViewModel().clearFirstItemAdded()
                }
                state.showUpdateNotification -> {
                    // While swiping between renteza, it only offers the banner, and not during a
                    // running refresh; otherwise articles are refreshed right away.
                    if (footer.isRessortSwipeActive()) {
                        if (footer.binding().refreshLayout.isRefreshing.not()) {
                            footer.binding().adLayout.show()
                        }
                    } else {
                        footer.ressortViewModel().refreshArticles()
                    }
                    footer.ressortViewModel().clearUpdateNotification()
                }
                // Unlike the firstItemAdded branch, a missing adapter is skipped without error,
                // and onNewsItemsUpdated is then not called.
                state.newsItems != null -> {
                    footer.binding().recyclerView.adapter?.let {
                        (
                            it as
                                RessortAdapter
                            ).setNewsItems(state.newsItems)
                        footer.onNewsItemsUpdated()
                    }
                }
            }
        }
    }

    class FeedRefreshCollector(
        private val footer: TeaserFooterInteractions
    ) : FlowCollector<MainState> {
        override suspend fun emit(result: MainState) {
            handleResult(result)
        }

        suspend fun handleResult(result: MainState) {
            // Any other MainState is ignored; reset runs before onBottomNavReselected, so the
            // screen is called after the view model has been reset.
            if (result.isBottomNavReselected) {
                footer.mainViewModel().reset()
                footer.onBottomNavReselected()
            }
        }
    }
}
