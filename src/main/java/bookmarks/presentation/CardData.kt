/*
 * Immutable bookmark-list snapshot of loaded items, page counters, flags and a loading state,
 * changed through copy; the defaults are page 1, last page 0, nothing loaded and IDLE.
 */
package bookmarks.presentation

import com.prirador.shared.domain.model.bookmark.Bookmark

/** State of the bookmarks list as BookmarksViewModel keeps it. */
data class CardData(
    val bookmarks: List<Bookmark> = emptyList(),
    val currentPage: Int = 1,
    val lastPage: Int = 0,
    val hasMore: Boolean = false,
    val totalElements: Int = 0,
    val isLoaded: Boolean = false,
    val state: LoadingState = LoadingState.IDLE,
) {
    enum class LoadingState { IDLE, LOADING, REFRESHING, PAGINATING, ERROR, LOGIN, PAGINATION_EXHAUST, EMPTY }
}
