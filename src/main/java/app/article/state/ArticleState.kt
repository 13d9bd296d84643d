/*
 * Holds one immutable snapshot of an article screen's state; every field has a default, so
 * ArticleState() needs no arguments.
 */
package app.article.state

import metering.MeteringState
import com.prirador.live.data.models.content.TopicVO
import com.prirador.shared.domain.model.article.ArticleType

/**
 * Article, topics, recommendations and hasContentAccess default to null, which stays distinct from
 * an empty list or false; updates go through copy().
 */
data class ArticleState(
    val article: ArticleType? = null,
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val externalContentConsentGiven: Boolean = false,
    val topics: List<TopicVO>? = null,
    val hasContentAccess: Boolean? = null,
    val isContentRefreshAllowed: Boolean = true,
    val showArticleImageError: Boolean = false,
    val endOfArticleReached: Boolean = false,
    val recommendations: List<ArticleType>? = null,
    val meteringState: MeteringState = MeteringState.NONE,
	val isArticleDataLoadingPending: Boolean = false,
    val isPayWallVisible: Boolean = false,
    val isWebPayWallAllowed: Boolean = false,
    val isImageLoaded: Boolean = false
)
