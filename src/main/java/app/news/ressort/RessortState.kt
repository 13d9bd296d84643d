/*
 * Immutable snapshot of a ressort screen: title, fetched news items, and one-shot flags the view
 * model sets and later clears.
 */
package app.news.ressort

import com.prirador.shared.domain.model.news.NewsItemType

data class RessortState(
    val isInitialFetch: Boolean = true,
    val title: String? = null,
    val onRefreshComplete: Boolean = false,
    val onFirstItemAdded: Boolean = false,
    val onShowUpdateNotification: Boolean = false,
    val onRessortDestroyedAt: Int? = null,
    val newsItems: List<NewsItemType>? = null
)
