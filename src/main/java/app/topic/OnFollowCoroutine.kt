/*
 * Sends a follow or unfollow request for one topic, choosing between them by the topic's current
 * isFollowed flag. Every result of that flow goes to an OnFollowCollector tied to the same topic,
 * context and screen.
 */
package app.topic

import android.content.Context
import com.prirador.live.data.models.content.TopicVO
import app.tracking.PianoScreen

internal class OnFollowCoroutine(
    private val topic: TopicVO,
    private val viewModel: TopicsViewModel,
    private val context: Context,
    private val pianoScreen: PianoScreen?,
) {
    suspend operator fun invoke() {
        // Read once and passed to the collector, so the success and error handling use the same
        // state that chose the call.
        val isCurrentlyFollowed = topic.isFollowed
        (
            if (isCurrentlyFollowed) {
                viewModel.contentRepository.unfollowTopic(topic.id)
            } else {
                viewModel.contentRepository.followTopic(topic.id)
            }
        )
            .collect(
                OnFollowCollector(
                    followed = isCurrentlyFollowed,
                    viewModel = viewModel,
                    context = context,
                    topic = topic,
                    pianoScreen = pianoScreen,
                ),
            )
    }
}
