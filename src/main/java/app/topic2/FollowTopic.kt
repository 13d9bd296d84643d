/*
 * Event carrying the name and id of a topic to follow.
 */
package app.topic2

data class FollowTopic(val topicName: String, val topicId: String) : TopicEvent() {
    override fun toString(): String = "Follow(topicName=$topicName, topicId=$topicId)"
}
