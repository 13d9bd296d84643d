/*
 * Holds one immutable snapshot of the topics screen. It carries nullable lists of topics and
 * teasers, the selected topic ids, error and refresh-bubble flags, has-more flags for paging each
 * section, and loading flags for each section.
 */
package app.topic2

data class TopicsScreenState(
    val allTopics : List<Topic>?,
    val searchedTopicsByWord : List<Topic>?,
    val followedTopics : List<Topic>?,
    val followedFilterTopics : List<Topic>?,
    val articlesFromFollowedTopics : List<Teaser>?,
    val groupedArticlesFromFollowedTopics : List<Pair<Topic, List<Teaser>>>?,
    val hotTopics : List<Topic>?,


    val selectedTopicIds : Set<String>,
    val showFollowTopicsErrorScreen : Boolean,
    val showAllTopicsErrorMessage : Boolean,
    val showRefreshBubble : Boolean,

    val hasMoreFollowedTopics : Boolean,
    val hasMoreHotTopics : Boolean,
    val hasMoreAllTopics : Boolean,
    val hasMoreSearchedTopics : Boolean,

    val isFollowedTopicsFilterLoading: Boolean,
    val isArticlesForFollowedTopicsLoading: Boolean,

    val isFollowedTopicsLoading: Boolean,
    val isHotTopicsLoading: Boolean,
    val isAllTopicsLoading: Boolean,
    val isInitialLoading: Boolean,
    val hasMoreArticlesForFollowedTopics : Boolean,
)
