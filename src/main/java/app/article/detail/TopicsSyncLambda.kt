/*
 * Runs as a coroutine block that, by variant, either syncs the given topic pages on the IO
 * dispatcher into TopicsStateCollector, or feeds observed gateway data to TopicsResourceCollector.
 */
package app.article.detail

import android.content.Context

import com.prirador.shared.domain.model.topic.TopicPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class TopicsSyncLambda(
    private val viewModel: ArticleDetailViewModel,
    private val topics: List<TopicPage>?,
    private val context: Context,
    // 0 syncs the given topics, any other value observes the followed topics
    private val variant: Int
) : suspend CoroutineScope.() -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        when (variant) {
            // Upstream sync errors end collection quietly; the observe path has no catch, so its
            // errors reach the caller.
            0 -> viewModel.userStore.syncTopics(topics)
                .flowOn(Dispatchers.IO)
                .catch { }
                .collect(TopicsStateCollector(viewModel, context))

            else -> viewModel.userStore.observeGatewayData()
                .collect(TopicsResourceCollector(topics, viewModel, context))
        }
    }
}
