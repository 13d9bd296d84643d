/*
 * Holds the topics screen's whole UI state as one immutable value: topic lists, article teasers,
 * selected topic ids, and flags for loading, errors, refresh and paging.
 */
package app.topic

import com.prirador.live.data.models.content.ArticleWithDateVO
import com.prirador.live.data.models.content.SubscribeTopicVO
import com.prirador.live.data.models.content.TopicVO
import com.prirador.shared.domain.model.topic.TopicPageTeaser

/**
 * As a data class, copy() gives a changed state and equality compares field values; list fields
 * default to null, which stays distinct from an empty list, while every hasMore flag starts true
 * and every other flag starts false.
 */
data class TopicsScreenState(
    val allTopics: List<TopicVO>? = null,
    val searchedTopicsByWord: List<TopicVO>? = null,
    val followedTopics: List<TopicVO>? = null,
    val followedFilterTopics: List<SubscribeTopicVO>? = null,
    val articlesFromFollowedTopics: List<TopicPageTeaser>? = null,
    val groupedArticlesFromFollowedTopics: List<ArticleWithDateVO>? = null,
    val hotTopics: List<TopicVO>? = null,
    val selectedTopicIds: Set<String> = emptySet(),
    val showFollowTopicsErrorScreen: Boolean = false,
    val showAllTopicsErrorMessage: Boolean = false,
    val showRefreshBubble: Boolean = false,
    val hasMoreFollowedTopics: Boolean = true,
    val hasMoreHotTopics: Boolean = true,
    val hasMoreAllTopics: Boolean = true,
    val hasMoreSearchedTopics: Boolean = true,
    val isFollowedTopicsFilterLoading: Boolean = false,
    val isArticlesForFollowedTopicsLoading: Boolean = false,
    val isFollowedTopicsLoading: Boolean = false,
    val isHotTopicsLoading: Boolean = false,
    val isExploreTopicsLoading: Boolean = false,
    val isAllTopicsLoading: Boolean = false,
    val isInitialLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val hasMoreArticlesForFollowedTopics: Boolean = true,
)
