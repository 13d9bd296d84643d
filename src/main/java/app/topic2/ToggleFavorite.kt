package app.topic2

/** Event: add the topic to or remove it from the favorites. */
object ToggleFavorite : TopicEvent()
