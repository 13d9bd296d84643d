/*
 * Watches the article list as it scrolls and drives two tracking effects from the items now on
 * screen. It first works out the visible slice of the adapter list. When scroll-depth tracking is
 * on, it publishes whether a paywalled element is visible and reports the paywall as shown once.
 * Separately, it detects when the last body element comes into view and records the end of the
 * article.
 */
package app.article

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirador.live.ui.article.ui.ArticleFragment
import kotlinx.coroutines.flow.update
import app.paywall.AudioMode
import tracking.Tracker
import tracking.TrackingManager
import app.article.state.isPaywalled
import java.util.Locale

class ArticleScrollListener(
    val fragment: ArticleFragment,
    val layoutManager: LinearLayoutManager,
    val trackScrollDepth: Boolean
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(view, dx, dy)

        // Items currently visible on screen
        val visibleItems = fragment.articleAdapter?.currentList?.let { items ->
            if (items.isNotEmpty()) {
                // Either position is -1 when nothing is laid out, which the check below turns into
                // an empty list.
                val firstPosition = layoutManager.findFirstVisibleItemPosition()
                val lastPosition = layoutManager.findLastVisibleItemPosition()

                if (firstPosition >= 0 && lastPosition >= 0) {
                    // The end index is clamped to the list size so a stale layout cannot overrun
                    // it: with 10 items, first 8 and last 12, this takes subList(8, 10).
                    items.subList(firstPosition, minOf(lastPosition, items.size - 1) + 1)
                } else {
                    emptyList()
                }
            } else {
                emptyList()
            }
        } ?: emptyList()

        if (trackScrollDepth) {
            val isPaywalled =
                visibleItems.any { it is ArticleElementItem && it.articleElement.isPaywalled() }

            // This runs on every scroll, so the flag follows the viewport and goes back to false
            // once the paywalled element scrolls away.
            fragment.detailViewModel.mutableStateFlow.update { it.copy(isPayWallVisible = isPaywalled) }

            // Only shown tracking if the pay wall is visible once
            if (isPaywalled && !fragment.pendingFlag) {
                // The fragment's pendingFlag is set before tracking, so later scrolls never report
                // the paywall again while the flag stays true.
                fragment.pendingFlag = true
                // Track paywall as soon as it becomes visible
                val isWebViewPaywall = fragment.paywallViewModel.uiStateFlow.value.isWebViewPaywall
                fragment.paywallViewModel.trackPaywallShown(
                    fragment.requireContext(),
                    AudioMode.DEFAULT,
                    isWebViewPaywall
                )
            }
        }

        // Content (Article end) tracking
        val endOfArticle =
            fragment.articleAdapter?.currentList?.findLast { it is ArticleElementItem }

        for (element in visibleItems) {
            if (element == endOfArticle) {
                // Without a loaded article the whole callback returns here, leaving
                // endOfArticleReached unchanged so a later scroll can try again.
                val currentArticle =
                    fragment.detailViewModel.stateFlow.value.articleType ?: return

                val detailViewModel = fragment.detailViewModel
                val context = fragment.requireContext()
                // The event fires only on the first reach; once the flag below is set, later
                // scrolls past the end send nothing.
                if (!detailViewModel.stateFlow.value.endOfArticleReached) {
                    if (TrackingManager.enabled) {
                        val tracker = TrackingManager.getInstance(context, null) as Tracker
                        // For a ressort "Sport", title "T" and cmsId 42 the page becomes "sport.T
                        // | 42 | content"; a missing ressort gives "not set".
                        val ressort = currentArticle.ressort?.lowercase(Locale.ROOT) ?: "not set"
                        tracker.trackEvent(
                            "scroll.depth",
                            mapOf(
                                "page" to "$ressort.${currentArticle.title} | ${currentArticle.cmsId} | content",
                                "event_label_detail" to "100"
                            )
                        )
                    }
                }
                // The flag is set even when tracking is disabled, so enabling tracking later will
                // not send the event for this article.
                detailViewModel.mutableStateFlow.update { it.copy(endOfArticleReached = true) }
                // Only one element can match the end item, so the loop stops at the first match.
                break
            }
        }
    }
}
