/*
 * Event requesting that the given URL string be opened.
 */
package app.topic2

data class OpenUrl(val url: String) : TopicEvent()
