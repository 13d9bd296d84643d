/*
 * Picks unfollowTopic or followTopic from the topic's current isFollowed flag and collects the
 * resulting flow into an OnFollowInSimilarCollector that carries the article type. Every emitted
 * result then updates state and tracking for that topic.
 */
package app.topic

import android.content.Context
import com.prirador.live.data.models.content.TopicVO
import com.prirador.shared.domain.model.article.ArticleType

internal class OnFollowInSimilarCoroutine(
    private val topic: TopicVO,
    private val viewModel: TopicsViewModel,
    private val context: Context,
    private val articleType: ArticleType?,
) {
    suspend operator fun invoke() {
        // The same value goes to the collector as followed, which keeps the request and the
        // handling of its result in step.
        val isCurrentlyFollowed = topic.isFollowed
        (
            if (isCurrentlyFollowed) {
                viewModel.contentRepository.unfollowTopic(topic.id)
            } else {
                viewModel.contentRepository.followTopic(topic.id)
            }
        )
            .collect(
                OnFollowInSimilarCollector(
                    followed = isCurrentlyFollowed,
                    viewModel = viewModel,
                    context = context,
                    topic = topic,
                    articleType = articleType,
                ),
            )
    }
}
