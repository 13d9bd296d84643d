/*
 * Handles the result of a single follow or unfollow request for one topic. On success it flips the
 * topic's follow flag in all four topic lists held in the view model's state, reports the change
 * to tracking and reloads the followed-topics filter list. On failure it shows a paywall dialog or
 * an error toast, depending on the error type, and then logs the error. OnFollowCoroutine creates
 * one instance per request and collects the repository flow into it.
 */
package app.topic

import android.content.Context
import com.prirador.live.data.models.content.TopicVO
import com.prirador.shared.domain.model.Resource
import dialog.DialogType
import billing2.ErrorMessage
import billing2.ErrorType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import paywall.PaywallFragment
import timber.log.Timber
import app.tracking.PianoScreen

internal class OnFollowCollector(
    private val followed: Boolean,
    private val viewModel: TopicsViewModel,
    private val context: Context,
    private val topic: TopicVO,
    private val pianoScreen: PianoScreen?,
) : FlowCollector<Resource<Unit, ErrorType>> {
    override suspend fun emit(value: Resource<Unit, ErrorType>) {
        handleResult(value)
    }

    private suspend fun handleResult(result: Resource<Unit, ErrorType>) {
        when (result) {
            is Resource.Success -> {
                // Example: if followed is true, the request was an unfollow, so isFollowed becomes
                // false in every list.
                val isFollowed = !followed

                // All four lists are rewritten in one update call, so the state never shows the
                // topic followed in one list and not followed in another.
                viewModel.state.update { state ->
                    state.copy(
                        allTopics = FollowListHelper.updateFollowState(
                            topics = state.allTopics,
                            topicId = topic.id,
                            isFollowed = isFollowed,
                        ),
                        searchedTopicsByWord = FollowListHelper.updateFollowState(
                            topics = state.searchedTopicsByWord,
                            topicId = topic.id,
                            isFollowed = isFollowed,
                        ),
                        followedTopics = FollowListHelper.updateFollowState(
                            topics = state.followedTopics,
                            topicId = topic.id,
                            isFollowed = isFollowed,
                        ),
                        hotTopics = FollowListHelper.updateFollowState(
                            topics = state.hotTopics,
                            topicId = topic.id,
                            isFollowed = isFollowed,
                        ),
                    )
                }

                // Track the follow state change
                val topicTitle = topic.title ?: ""
                viewModel.trackingHelper.trackTopicFollow(context, topicTitle, isFollowed, pianoScreen)
                // Reloaded after the tracking call, when the state already holds the new flag.
                viewModel.loadFollowedTopicsFilterList()
            }
            is Resource.Error -> {
                when (result.error) {
                    ErrorType.UNAUTHORIZED -> {
                        viewModel.dialogViewModel.showDialog(DialogType.PaywallDialog(PaywallFragment.LaunchArgs()))
                    }
                    ErrorType.BAD_REQUEST,
                    ErrorType.INTERNAL_SERVER_ERROR,
                    ErrorType.UNKNOWN,
                    ErrorType.EMPTY,
                    -> {
                        viewModel.baseActivityViewModel.showErrorToast(ErrorMessage.SERVER_ERROR.message)
                    }
                    ErrorType.NO_INTERNET -> {
                        // Only the no-internet case calls setErrorState, passing false, before it
                        // shows its toast.
                        viewModel.state.setErrorState(false)
                        viewModel.baseActivityViewModel.showErrorToast(ErrorMessage.CONNECTION_ERROR.message)
                    }
                }
                // The verb comes from the old state, so a failed request on a followed topic is
                // logged as a failed unfollow.
                Timber.e("Failed to ${if (followed) "unfollow" else "follow"} topic: ${result.error}")
            }
        }
    }
}
