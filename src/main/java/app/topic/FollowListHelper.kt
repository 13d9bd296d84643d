package app.topic

import com.prirador.live.data.models.content.TopicVO

/** Sets the follow flag of one topic in a topic list, leaving the other topics as they are. */
internal object FollowListHelper {
    fun updateFollowState(topics: List<TopicVO>?, topicId: String, isFollowed: Boolean): List<TopicVO>? =
        topics?.map { if (it.id == topicId) it.copy(isFollowed = isFollowed) else it }
}
