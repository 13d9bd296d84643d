package app.topic2

import com.prirador.shared.domain.model.topic.TopicPage

/**
 * State for a single topic page.
 */
data class TopicScreenState(
    val page: Int = 1,
    val canPaginate: Boolean = false,
    val data: TopicPage? = null,
    val teasers: List<Any> = emptyList(),
    val isIntroExpanded: Boolean = false,
    val status: LoadState = LoadState.IDLE,
    val isFollowed: Boolean = false,
    val isPageTracked: Boolean = false
)
