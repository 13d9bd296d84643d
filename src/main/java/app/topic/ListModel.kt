package app.topic

import com.prirador.shared.domain.model.topic.TopicPage
import com.prirador.shared.domain.model.topic.TopicPageTeaser

/** State of one topic page as TopicViewModel keeps it; page is the next page to request. */
data class ListModel(
    val page: Int = 1,
    val hasMore: Boolean = false,
    val topicPage: TopicPage? = null,
    val items: List<TopicPageTeaser> = emptyList(),
    val loadState: ListItemModel = ListItemModel.IDLE,
    val isFollowed: Boolean = false,
    val isAudioPlayerOpen: Boolean = false,
    val isSharing: Boolean = false,
) {
    enum class ListItemModel { IDLE, LOADING, REFRESHING, PAGINATING, ERROR, PAGINATION_EXHAUST }
}
