/*
 * A suspending action that collects an event flow from the activity and suspends while collecting:
 * caseIndex 0 reads the article view model's events into WebViewEventCollector case 0, and any
 * other index wraps the link view model's events in FlowTransformer and passes them through uk.q.k
 * into WebViewEventCollector case 2.
 */
package app.paywall2

import app.article.detail.ArticleLinkViewModel
import app.bookmarks.FlowTransformer
import com.prirador.live.ui._common.HbWebViewActivity

class WebViewFlowCollector(private val activity: HbWebViewActivity, private val caseIndex: Int) {
    suspend operator fun invoke() {
        when (caseIndex) {
            0 -> {
                // Collects the events in the article view.
                val articleViewEvents = activity.articleViewModel.events
                articleViewEvents.collect(WebViewEventCollector(activity, 0))
            }

            else -> {
                // Throws ClassCastException if articleLinkViewModel is not an
                // ArticleLinkViewModel.
                val linkArticleEvents = (activity.articleLinkViewModel as ArticleLinkViewModel).events
                uk.q.k(FlowTransformer(linkArticleEvents, 7)).collect(WebViewEventCollector(activity, 2))
            }
        }
    }
}
