/*
 * Event asking to open the topic with the given name.
 */
package app.topic2

data class OpenTopic(val topicName: String) : TopicEvent()
