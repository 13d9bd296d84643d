/*
 * Turns each followed-topics result into the view model's filter topic list. The loading flag is
 * cleared on every emission before the result is examined; success rebuilds the list from the
 * stored topic pages, and errors either null the list or leave it unchanged.
 */
package app.topic2

import com.prirador.live.data.models.content.SubscribeTopicVO
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.topic.TopicPage
import app.errors.ServerError
import app.ui.common.AppLogger
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class FollowedTopicsCollector(
    private val viewModel: MyNewsViewModel,
    private val topicPages: List<TopicPage>,
) : FlowCollector<Resource<List<SubscribeTopicVO>>> {
    override suspend fun emit(resource: Resource<List<SubscribeTopicVO>>) {
        viewModel.state.update { it.copy(
            isFollowedTopicsLoading = false
        ) }
        when (resource) {
            is Resource.Success -> {
                // For example, pages A, B and C with followed ids {B} give A and C unfollowed and
                // B followed; pages the mapper returns null for are dropped.
                val followedTopicIds = resource.value.map { it.topicId }.toSet()
                viewModel.state.value = viewModel.state.value.copy(
                    followedFilterTopics = topicPages.mapNotNull {
                        viewModel.topicPageMapper.toTopicVO(it)?.copy(isFollowed = it.topicId in followedTopicIds)
                    }
                )
            }
            is Resource.Error -> {
                when (resource.error) {
                    ServerError.NotFound,
                    ServerError.Unhandled,
                    ServerError.Server -> viewModel.state.update { it.copy(followedFilterTopics = null) }
                    // Offline keeps whatever list is already shown.
                    ServerError.Offline -> {}
                    ServerError.Network,
                    ServerError.Unauthorized -> viewModel.state.update { it.copy(followedFilterTopics = null) }
                }
                AppLogger.e("Failed to fetch followed topics: ${resource.error}")
            }
        }
    }
}
