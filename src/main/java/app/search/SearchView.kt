/*
 * Receives search outcomes from the presenter, with news and topic results or failures reported
 * separately.
 */
package app.search

import com.prirador.shared.domain.model.news.NewsItemType
import com.prirador.shared.domain.model.topic.TopicPage

interface SearchView {
    fun onNewsSearchFailed()
    fun showNewsResults(searchResults: List<NewsItemType>)
    fun showTopicResults(searchResults: List<TopicPage>)
    fun onTopicSearchFailed()
}
