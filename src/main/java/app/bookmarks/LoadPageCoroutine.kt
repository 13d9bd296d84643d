/*
 * Turns a lazy list's layout snapshots into a stream of last-visible-item indexes that the paging
 * threshold check consumes, with the page flags and onLoadMore passed through.
 */
package app.bookmarks

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import mynews.ui.ScrollThresholdCollector

// Watches the list's scroll position and hands it, debounced, to the paging collector
@OptIn(FlowPreview::class)
internal suspend fun loadPage(
    listState: LazyListState,
    isInitialPage: Boolean,
    nextPage: Int,
    isForced: Boolean,
    onLoadMore: () -> Unit,
) {
    // The index is null when nothing is visible. Repeats are dropped before debouncing, so layout
    // passes that keep the same last index do not restart the timer.
    snapshotFlow { listState.layoutInfo }
        .map { layoutInfo -> layoutInfo.visibleItemsInfo.lastOrNull()?.index }
        .distinctUntilChanged()
        .debounce(scrollDebounceTimeout)
        .collect(ScrollThresholdCollector(isInitialPage, nextPage, isForced, onLoadMore))
}
