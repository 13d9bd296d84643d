/*
 * Receives the list of topics the user follows and rebuilds the followed-topics list in the view
 * model's state from the TopicPage list it was given. Each emission first clears the loading flag.
 * On success it maps every TopicPage to a TopicVO marked followed or not by its topicId. On error,
 * most error types set followedTopics to null.
 */
package app.topic

import com.prirador.live.data.models.content.SubscribeTopicVO
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.topic.TopicPage
import billing2.ErrorType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal class FollowedTopicsCollector(
    private val viewModel: TopicsViewModel,
    private val topicPages: List<TopicPage>,
) : FlowCollector<Resource<List<SubscribeTopicVO>, ErrorType>> {
    override suspend fun emit(value: Resource<List<SubscribeTopicVO>, ErrorType>) {
        handleResult(value)
    }

    private fun handleResult(result: Resource<List<SubscribeTopicVO>, ErrorType>) {
        viewModel.state.update {
            it.copy(
                isLoading = false,
            )
        }

        when (result) {
            is Resource.Success -> {
                // Turned into a set so each contains check below is a constant-time lookup;
                // duplicate topic ids collapse into one.
                val followedTopicIds = result.value
                    .map { it.topicId }
                    .toSet()

                // Pages for which the mapper returns null are dropped, so the result can be
                // shorter than topicPages; every other page is kept, whether it is followed or
                // not.
                val updatedTopics = topicPages.mapNotNull { topicPage ->
                    // When finding the respective TopicPage,
                    // set the isFollowed value of the new TopicVO.
                    viewModel.topicsMapper.toTopicVO(topicPage, null)?.copy(
                        isFollowed = followedTopicIds.contains(topicPage.topicId),
                    )
                }

                viewModel.state.value = viewModel.state.value.copy(
                    followedTopics = updatedTopics,
                )
            }
            is Resource.Error -> {
                when (result.error) {
                    // UNAUTHORIZED leaves followedTopics as it was, but it is still logged below.
                    ErrorType.UNAUTHORIZED -> {
                    }
                    ErrorType.BAD_REQUEST,
                    ErrorType.INTERNAL_SERVER_ERROR,
                    ErrorType.UNKNOWN,
                    ErrorType.EMPTY,
                    ErrorType.NO_INTERNET,
                    -> {
                        viewModel.state.update {
                            it.copy(followedTopics = null)
                        }
                    }
                }
                Timber.e("Failed to fetch followed topics: ${result.error}")
            }
        }
    }
}
