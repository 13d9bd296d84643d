/*
 * Collects a flow of subscribed-topic results and turns each one into follow state for a single
 * topic. On success it writes isFollowed, which is true when the list contains topicId, into the
 * view model's uiState and sets status to IDLE. On error it shows a user message for all server
 * errors except Unauthorized and Decoding, then logs the failure.
 */
package app.topic2

import app.errors.ServerError
import app.logging.AppLogger
import com.prirador.live.data.models.content.SubscribeTopicVO
import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class FollowStateCollector(
    private val viewModel: TopicViewModel,
    private val topicId: String
) : FlowCollector<Resource<List<SubscribeTopicVO>>> {

    override suspend fun emit(value: Resource<List<SubscribeTopicVO>>) {
        when (value) {
            is Resource.Success -> {
                // any returns false for an empty list, so an empty subscription list marks the
                // topic as not followed.
                val followedTopic = value.value.let { topics ->
                    topics.any { it.topicId == topicId }
                }
                // update applies the copy as one atomic step, so concurrent writers of uiState do
                // not lose each other's fields.
                viewModel.uiState.update {
                    it.copy(
                        status = LoadState.IDLE,
                        isFollowed = followedTopic
                    )
                }
            }

            is Resource.Error -> {
                when (value.error) {
                    // These errors are only logged, without a message to the user
                    ServerError.Unauthorized, ServerError.Decoding -> {}

                    else -> {
                        viewModel.messages.showMessage("Es ist ein Server-Fehler aufgetreten, bitte versuchen Sie es später erneut.")
                    }
                }
                // Every error reaches this log, including the two that show no message.
                AppLogger.e("Failed to load follow state for topicId=$topicId: ${value.error}")
            }
        }
    }
}
