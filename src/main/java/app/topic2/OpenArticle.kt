/*
 * Event asking to open the article identified by its CMS id.
 */
package app.topic2

data class OpenArticle(val cmsId: String) : TopicEvent()
