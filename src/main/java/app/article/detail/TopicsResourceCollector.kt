/*
 * Receives followed-topic results and rewrites the article state's topics list. On success each
 * given topic page is mapped to a TopicVO and marked subscribed when its id is among the returned
 * subscriptions. On the listed HTTP errors the unmarked mapping is stored instead, while no
 * content leaves the list as it was. Every error is logged.
 */
package app.article.detail

import android.content.Context

import com.prirador.live.data.models.content.SubscribeTopicVO
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.topic.TopicPage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class TopicsResourceCollector<T>(
    private val topicPages: List<TopicPage>?,
    private val viewModel: ArticleDetailViewModel,
    context: Context
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast throws if the emitted value is not a Resource, since T itself is unchecked.
        val topicsResource = value as Resource<*>
        val topicVOs = topicPages?.mapNotNull(viewModel.topicPageMapper::toTopicVO)

        when (topicsResource) {
            is Resource.Success<*> -> {
                val subscribedTopics = (topicsResource.value as List<SubscribeTopicVO>)
                    .map { subscribeTopicVO ->
                        subscribeTopicVO.topicId
                    }.toSet()

                // Example: subscriptions with ids 1 and 3 mark pages 1 and 3 of pages 1, 2, 3; a
                // null page list becomes empty here, whereas the error path stores null.
                val refillTopicsOnSync = topicPages?.mapNotNull { topicPage ->
                    viewModel.topicPageMapper.toTopicVO(topicPage)
                        ?.copy(
                            isSubscribed = topicPage.topicId in subscribedTopics
                        )
                }.orEmpty()

                viewModel.articleState.update { it.copy(topics = refillTopicsOnSync) }
            }

            is Resource.Error<*> -> {
                when (topicsResource.error as ServerError) {
                    ServerError.HTTP_BAD_REQUEST,
                    ServerError.HTTP_UNAUTHENTICATED,
                    ServerError.HTTP_ERROR,
                    ServerError.HTTP_FORBIDDEN,
                    ServerError.HTTP_NOT_FOUND -> {
                        viewModel.articleState.update { it.copy(topics = topicVOs) }
                    }

                    ServerError.HTTP_NO_CONTENT -> {
                    }
                }

                AppLogger.e("Failed to fetch followed topics: ${topicsResource.error}")
            }
        }
    }
}
