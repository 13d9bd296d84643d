/*
 * Reacts to each ressort state emitted by the fragment's content view model and handles one event
 * per emission in a fixed order: ressort removal, refresh completion, first-item reset, update
 * notification, then a new item list. Each one-shot event is cleared on the content view model
 * after it is handled, so the same state is not acted on twice. The item list is applied only when
 * no event flag is set. All view access goes through the fragment's binding with !!, so it throws
 * if the binding is null during collection.
 */
package app.news.ui

import app.news.ressort.RessortState
import app.logging.AppLogger
import app.launch.TeaserListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.prirador.live.ui._common.PullToRefreshView
import com.prirador.live.ui._common.RefreshView
import app.analytics.AnalyticsFacade
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class FeedStateCollector(private val fragment: RessortArticlesFragment) : FlowCollector<RessortState> {
    override suspend fun emit(value: RessortState) {
        fragment.run {
            val ressortIndex = value.onRessortDestroyedAt
            val messageList = value.newsItems
            // Forwards the index to the shared view model's state so the ressort at that position
            // gets emptied.
            if (ressortIndex != null) {
                viewModel.stateFlow.update { it.copy(shouldEmptyRessortAtPosition = ressortIndex) }
                AppLogger.e("Removed empty swipe ad: $title")

                contentViewModel.clearRessortDestroyedAt()
            } else if (value.onRefreshComplete) {
                // The spinner reset and the category view tracking run only if a pull-to-refresh
                // was actually in progress.
                if ((binding!!.separator as PullToRefreshView).isRefreshing) {
                    val pullToRefresh = binding!!.separator as PullToRefreshView
                    pullToRefresh.isRefreshing = false
                    pullToRefresh.offset = 0
                    pullToRefresh.animate().translationY(0f)
                    AnalyticsFacade.trackCategoryView(requireContext(), title)
                }

                if ((binding!!.queueOrList as RefreshView).isPulled()) {
                    (binding!!.queueOrList as RefreshView).stopRefreshing(binding!!.secondary as RecyclerView)
                }

                contentViewModel.clearRefreshComplete()
            } else if (value.onFirstItemAdded) {
                val adapter = (binding!!.secondary as RecyclerView).adapter as TeaserListAdapter
                adapter.items.clear()
                adapter.notifyDataSetChanged()
                contentViewModel.clearFirstItemAdded()
            } else if (value.onShowUpdateNotification) {
                // Retries when this page is not resumed or is not the page at the current
                // position. When it is the current page, the new-content hint appears only if no
                // refresh is running; otherwise nothing is shown.
                if (fragment.isPageResumed) {
                    val pageTitle = viewModel.ressortTitleAt(viewModel.state.value.currentPosition)
                    if (title == pageTitle) {
                        if (!(binding!!.separator as PullToRefreshView).isRefreshing) {
                            (binding!!.queueOrList as RefreshView).showNewContent()
                        }
                    } else {
                        contentViewModel.onRetry()
                    }
                } else {
                    contentViewModel.onRetry()
                }
                contentViewModel.clearUpdateNotification()
            } else if (messageList != null) {
                with((binding!!.secondary as RecyclerView).adapter) {
                    if (this != null) {
                        (this as TeaserListAdapter).run {
                            // isUpdating stops a rebuild from starting while another is running.
                            // The list is replaced as a whole and the footer item is appended
                            // last.
                            if (!isUpdating) {
                                isUpdating = true
                                items.clear()
                                items.addAll(messageList)
                                items.add(footerItem)
                                notifyDataSetChanged()
                                isUpdating = false
                            }

                            // After every list emission, restores the saved scroll state stored
                            // under this fragment's title, if there is one.
                            viewModel.state.value.currentRentezaScrollStates[fragment.title]?.let {
                                (fragment.binding!!.secondary as RecyclerView).layoutManager?.onRestoreInstanceState(it)
                            }
                        }
                    }
                }
            }
        }
    }
}
