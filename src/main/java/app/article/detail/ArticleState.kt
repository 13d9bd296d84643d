/*
 * Holds the article detail screen's state: the article, loading and error flags, consent, topics,
 * access, metering, recommendations and paywall flags.
 */
package app.article.detail

import com.prirador.live.data.models.content.TopicVO
import com.prirador.shared.domain.model.article.ArticleType

/**
 * Collectors change single fields by copying it inside articleState.update rather than mutating
 * it.
 */
data class ArticleState(
    val article: ArticleType?,
    val isLoading: Boolean,
    val isError: Boolean,
    val externalContentConsentGiven: Boolean,
    val topics: List<TopicVO>?,
    val hasContentAccess: Boolean?,
    val isContentRefreshAllowed: Boolean,
    val showArticleImageError: Boolean,
    val endOfArticleReached: Boolean,
    val recommendations: List<HBPage>?,
    val meteringState: MeteringState,
    val isArticleDataLoadingPending: Boolean,
    val isPayWallVisible: Boolean,
    val isWebPayWallAllowed: Boolean
)
