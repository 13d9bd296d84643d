/*
 * Extension functions on a TopicsScreenState StateFlow that change the follow-topics part of the
 * screen state through update, so each change is atomic and copies only the fields it names.
 */
package app.topic

import com.prirador.live.data.models.content.ArticleWithDateVO
import com.prirador.shared.domain.model.topic.TopicPageTeaser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<TopicsScreenState>.setLoadingState() {
    update {
        it.copy(
            articlesFromFollowedTopics = null,
            showFollowTopicsErrorScreen = true,
        )
    }
}

fun MutableStateFlow<TopicsScreenState>.refreshEmptyState() {
    // Null and empty followed-topic lists both show the error screen, and any non-empty list hides
    // it.
    if (value.followedFilterTopics.isNullOrEmpty()) {
        setErrorState(true)
    } else {
        setErrorState(false)
    }
}

fun MutableStateFlow<TopicsScreenState>.setErrorState(isError: Boolean) {
    update {
        it.copy(
            showFollowTopicsErrorScreen = isError,
        )
    }
}

fun MutableStateFlow<TopicsScreenState>.appendTopicPages(
    updatedArticles: List<TopicPageTeaser>,
    articlesByDate: List<ArticleWithDateVO>,
    total: Int,
) {
    // hasMore compares the server total with the items held so far: a total of 45 with 40 items
    // gives true, and a total of 40 with 40 items gives false.
    update {
        it.copy(
            articlesFromFollowedTopics = updatedArticles,
            groupedArticlesFromFollowedTopics = articlesByDate,
            showFollowTopicsErrorScreen = false,
            hasMoreArticlesForFollowedTopics = (total > updatedArticles.size),
        )
    }
}
