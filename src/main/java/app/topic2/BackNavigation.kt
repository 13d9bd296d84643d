package app.topic2

/** Event: leave the topic page. */
object BackNavigation : TopicEvent()
