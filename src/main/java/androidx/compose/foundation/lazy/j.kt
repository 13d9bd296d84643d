/*
 * Runs one of several no-argument actions, chosen by the integer d, with e_3, f and g holding
 * captured values that each branch casts to its own types. The actions are back handling for
 * scrolled grids and lists, opening a deeplink URL in an external browser, sharing an article,
 * loading an e-paper edition, paging a news list or its search results, and logging a topic
 * add/remove click. Any other d starts a download. Branches 9 and 10 return whatever their helper
 * returns; every other branch returns Unit.
 */
package androidx.compose.foundation.lazy

import android.content.Context
import android.view.View
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.content.ArticleShareViewModel
import app.dialogs.ShareDialogAction
import app.drawer.DeeplinkViewModel
import app.epaper.EPaperViewLambda
import app.epaper2.EPaperItemView
import app.epaper2.EPaperMyEditionsFragment
import app.topic2.MyNewsBlock
import app.topic2.MyNewsViewModel
import app.topic2.TopicScreenState
import app.topic2.TopicsViewModel
import app.analytics.d_2
import com.prirador.live.data.models.content.EPaperItemVO
import com.prirador.live.ui._base.MaintenanceActivity
import com.prirador.live.util.helper.BackHandlerForScrollKt
import com.prirador.shared.domain.model.article.ArticleType
import jobs.SuspendBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import strings.StringHelper
import tasks.SuspendTask
import ui.detail.DetailDownloadView

/**
 * Several no-argument lambdas merged into one class; [d] selects which body runs.
 */
class j(
     val e_3: Any?,
     val f: Any?,
     val g: Any?,
     val d: Int,
) : () -> Any? {
    /**
     * Stores scope in e_3 and listState in f with d fixed at 10, which is why branch 10 reads the
     * list state from f and the scope from e_3.
     */
    constructor(listState: LazyListState, scope: CoroutineScope, onBack: () -> Any?) : this(scope, listState, onBack, 10)

    /**
     * An unlisted d does not fail here; it falls to the else branch, whose casts throw
     * ClassCastException if the fields hold other types.
     */
    override fun invoke(): Any? = when (d) {
        // Kinds the program never builds were library code (compose, lifecycle, room, work, navigation); the real libraries serve them.
        9 -> BackHandlerForScrollKt.d(e_3 as LazyGridState, f as CoroutineScope, g as () -> Any?)
        // The argument order is swapped relative to branch 9 to match how the secondary
        // constructor stores its values.
        10 -> BackHandlerForScrollKt.a(f as LazyListState, e_3 as CoroutineScope, g as () -> Any?)
        12 -> {
            val viewModel = e_3 as DeeplinkViewModel
            val context = f as Context
            val url = g as String
            // The context must be a MaintenanceActivity; any other Context makes this cast throw
            // ClassCastException.
            viewModel.browserHelper.openInExternalBrowser(context as MaintenanceActivity, url)
            Unit
        }
        13 -> {
            val article = e_3 as ArticleType?
            val viewModel = f as ArticleShareViewModel?
            val context = g as Context?
            if (article != null && viewModel != null) {
                // Nothing happens when article or viewModel is null; a null context matters only
                // on the share-link path below.
                val cmsId = article.cmsId
                val title = article.title
                // Readers without access get a dialog instead of the share sheet
                if (viewModel.accessLevelProvider.accessLevel != 0) {
                    viewModel.shareEvents.t(ShareDialogAction(cmsId, title))
                } else {
                    // Reached only when accessLevel is 0; context!! then throws
                    // NullPointerException if no context was captured.
                    viewModel.shareHelper.shareArticleViaLink(context!!, cmsId, title)
                }
            }
            Unit
        }
        14 -> {
            val view = e_3 as EPaperItemView
            val fragment = f as EPaperMyEditionsFragment
            val item = g as EPaperItemVO
            // The loading view is shown and the content hidden before the task starts. The task
            // runs in the fragment's lifecycleScope, so it is cancelled when that lifecycle is
            // destroyed.
            view.binding.loadingView.visibility = View.VISIBLE
            view.binding.contentView.visibility = View.GONE
            val callback = EPaperViewLambda(view, 2)
            fragment.lifecycleScope.launch(block = SuspendTask(fragment, item, callback, view, null, 5) as suspend CoroutineScope.() -> Unit)
            Unit
        }
        15 -> {
            val viewModel = e_3 as MyNewsViewModel
            val context = f as Context
            val query = g as MutableState<String>
            // Short queries page the regular list, longer ones page the search results
            if (query.value.length < 3) {
                // With a query of "ab" (length 2) the plain list pages, and with "abc" the search
                // results page. Skipping while isLoading is true keeps a second call from
                // advancing the page twice.
                if (!viewModel.uiState.value.isLoading && viewModel.stateHolder.state.value.hasMoreItems) {
                    // The page counter is raised before the launch, so the launched block works
                    // with the next page number.
                    viewModel.page++
                    viewModel.viewModelScope.launch(viewModel.dispatcher, block = MyNewsBlock(viewModel, context, null, 4) as suspend CoroutineScope.() -> Unit)
                }
            } else {
                // The current query text is read once here and handed to the launched block as a
                // String.
                val value = query.value
                if (!viewModel.uiState.value.isLoading && viewModel.stateHolder.state.value.hasMoreResults) {
                    viewModel.searchPage++
                    viewModel.viewModelScope.launch(viewModel.dispatcher, block = SuspendBlock(viewModel, context, value, null, 5) as suspend CoroutineScope.() -> Unit)
                }
            }
            Unit
        }
        16 -> {
            val viewModel = e_3 as TopicsViewModel
            val context = f as Context
            val isAdded = (g as TopicScreenState).isAdded
            // Prefers topicTitle, falls back to topicName, then to an empty string.
            val topic = viewModel.topicTitle ?: viewModel.topicName ?: ""
            // When tracking is disabled no event is sent, but the branch still returns Unit.
            if (AnalyticsTracker.isEnabled) {
                val client = AnalyticsTracker.getClient(context, null) as d_2
                val page = Pair("page", StringHelper.concat("themen.", topic, " | subcategory"))
                val classification = Pair("event_classification", "themen")
                // The label group is "add" when the screen state reports the topic as added,
                // otherwise "delete". The page value is built from "themen.", the topic and " |
                // subcategory".
                client.g(
                    "click.teaser",
                    mapOf(page, classification, Pair("event_label_group", if (isAdded) "add" else "delete"), Pair("event_label_detail", topic)),
                )
            }
            Unit
        }
        else -> {
            (e_3 as DetailDownloadView).startDownload(f as String, g as String)
            Unit
        }
    }
}
