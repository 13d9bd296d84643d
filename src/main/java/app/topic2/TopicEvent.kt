package app.topic2

/** The events the topic page sends to its fragment. */
sealed class TopicEvent
