/*
 * Collects one of two flows for a BookmarksFragment, chosen by kind. Kind 0 passes bookmarks to a
 * BookmarksStateHandler through collectLatest, so a newer list cancels handling that has not
 * finished. Any other value passes navigation states to FlowEmitHandler kind 0.
 */
package app.bookmarks.ui

import collectors.BookmarksStateHandler
import com.prirador.live.ui.bookmarks.ui.BookmarksFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class BookmarksCollector(
    val fragment: BookmarksFragment,
    val kind: Int,
) {
    suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            fragment.bookmarksViewModel.value.bookmarks.collectLatest(BookmarksStateHandler(fragment, null, 1))
        } else {
            fragment.navigationViewModel.value.navigationState.collect(FlowEmitHandler(fragment, 0))
        }
    }
}
