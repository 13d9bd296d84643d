/*
 * Loads one page for a TopicViewModel. invoke reads the topic or page id from the view model,
 * builds a fetch on Dispatchers.IO paired with an error handler, and hands the emissions to a
 * PageLoadCollector along with the scope, reload flag and context.
 */
package app.topic2

import android.content.Context

import app.capping.TopicPagesErrorHandler
import app.capping.TopicResponseFetch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class TopicLoadCoroutine(
    private val viewModel: TopicViewModel,
    private val page: Int,
    private val reload: Boolean,
    private val context: Context
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val repository = viewModel.repository
        val topicId = viewModel.topicId
        val pageId = viewModel.pageId
        // A topic id wins over a page id; without either nothing is loaded
        val flow = when {
            topicId != null -> {
                val topicResponse = FlowAdapter(TopicResponseFetch(repository, topicId, page, null, 1))
                    .flowOn(Dispatchers.IO)

                uk.w(topicResponse, TopicPagesErrorHandler(3, 1, null))

            }
            pageId != null -> {
                val pageResponse = FlowAdapter(TopicResponseFetch(repository, pageId, page, null, 0))
                    .flowOn(Dispatchers.IO)
                uk.w(pageResponse, TopicPagesErrorHandler(3, 0, null))
            }
            else -> null
        }
        // When neither id is set, flow is null, and the safe call skips collection.
        flow?.collect(PageLoadCollector(coroutineScope, reload, viewModel, context))
    }

}
