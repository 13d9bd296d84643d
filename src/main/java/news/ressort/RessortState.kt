/*
 * Immutable ressort screen state. Title, onRessortDestroyedAt and newsItems are nullable, and the
 * rest are boolean flags.
 */
package news.ressort

import com.prirador.shared.domain.model.news.NewsItemType

data class RessortState(
    val isInitialFetch: Boolean,
    val title: String?,
    val onRefreshComplete: Boolean,
    val onFirstItemAdded: Boolean,
    val onShowUpdateNotification: Boolean,
    val onRessortDestroyedAt: Int?,
    val newsItems: List<NewsItemType>?
)
