/*
 * User actions a topic screen can emit: opening a URL, article or topic, following a topic,
 * closing, and updating the audio player.
 */
package app.topic

sealed class TopicAction {
    data class OpenUrl(val url: String) : TopicAction()

    data class OpenArticle(val cmsId: String) : TopicAction()

    data class OpenTopic(val topicName: String) : TopicAction()

    data class Follow(val topicName: String, val topicId: String) : TopicAction()

    data object Close : TopicAction()

    data object UpdateAudioPlayer : TopicAction()
}
