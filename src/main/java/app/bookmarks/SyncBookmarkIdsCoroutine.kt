/*
 * Syncs bookmark IDs through the repository. A failure is only logged, never put into the UI
 * state.
 */
package app.bookmarks

import com.prirador.shared.domain.model.Resource
import logging.AppLogger

internal suspend fun BookmarkViewModel.syncBookmarkIdsCoroutine() =
    when (val syncIds = bookmarkRepository.syncBookmarkIds()) {
        is Resource.Error -> {
            AppLogger.e("Failed to sync bookmark IDs: ${syncIds.error}")
        }
        is Resource.Success -> Unit
    }
