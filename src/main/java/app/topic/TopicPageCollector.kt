/*
 * Compares the topic ids in a fetched topic page with the view model's stored followed ids and
 * records in state whether they differ. When they do, it stores the new set. A refresh is
 * scheduled after every emission, whether it is a success or an error.
 */
package app.topic

import com.prirador.live.data.models.content.TopicPageResponse
import com.prirador.shared.domain.model.Resource
import billing2.ErrorType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class TopicPageCollector(
    private val viewModel: TopicsViewModel,
) : FlowCollector<Resource<TopicPageResponse, ErrorType>> {
    override suspend fun emit(value: Resource<TopicPageResponse, ErrorType>) {
        handleResult(value)
    }

    private suspend fun handleResult(result: Resource<TopicPageResponse, ErrorType>) {
        if (result is Resource.Success) {
            val newIds = result.value.topics
                .map { it.cmsId }
                .toSet()

            // Set equality ignores order and duplicates, so ids [1, 2, 2] against stored {2, 1}
            // give changed false.
            val changed = newIds != viewModel.followedTopicIds

            viewModel.state.update {
                it.copy(areFollowedTopicsUpdated = changed)
            }

            if (changed) {
                viewModel.setFollowedTopicIds(newIds)
            }
        }

        viewModel.schedulePeriodicRefresh()
    }
}
