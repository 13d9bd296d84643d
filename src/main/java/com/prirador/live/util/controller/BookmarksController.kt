package com.prirador.live.util.controller

import android.content.Context
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import t7.ContentRepository
import t7.OnFetchBookmarksCallback
import x7.ErrorType

class BookmarksController(
  private val contentRepository: ContentRepository,
  private val preferencesDataSource: PreferencesDataSource
) : KoinComponent {

  private val applicationContext: Context by inject()

  /**
   * Cache with all article cms ids added to the bookmark list.
   */
  private var bookmarkCmsIdsCache: MutableList<String> = ArrayList()

  /**
   * Adds the bookmark.
   * If successful, stores bookmark cms ids into an internal cache.
   */
  fun addBookmark(cmsId: String) = flow { emit(contentRepository.addBookmark(cmsId)) }
    .flowOn(Dispatchers.IO)
    .catch { }
    .onEach {
      when (it) {
        is Resource.Success -> {
          // Ids already in the cache are not added again, so a single delete removes them.
          if (cmsId !in bookmarkCmsIdsCache) bookmarkCmsIdsCache.add(cmsId)
          preferencesDataSource.setBookmarks(bookmarkCmsIdsCache.toSet())
        }
        is Resource.Error -> Unit
      }
    }

  fun clearBookmarkCache() {
    bookmarkCmsIdsCache.clear()
  }

  /**
   * Deletes a list of bookmarks by cms ids.
   * If successful and internal bookmark list cache is set, removes bookmarks from cache.
   */
  fun deleteBookmarks(cmsIds: List<String>) = flow { emit(contentRepository.deleteBookmarks(cmsIds)) }
    .flowOn(Dispatchers.IO)
    .catch { }
    .onEach {
      when (it) {
        is Resource.Success -> {
          // With an empty cache nothing is removed, but preferences are still overwritten with an
          // empty set.
          if (bookmarkCmsIdsCache.isNotEmpty()) {
            cmsIds.forEach {
              bookmarkCmsIdsCache.remove(it)
            }
          }
          preferencesDataSource.setBookmarks(bookmarkCmsIdsCache.toSet())
        }
        is Resource.Error -> Unit
      }
    }

  /**
   * Fetches list of bookmarks.
   * If successful, stores bookmark ids into internal cache.
   */
  fun fetchBookmarks() = flow { emit(contentRepository.getBookmarks()) }
    .flowOn(Dispatchers.IO)
    .catch { }
    .map { bookmarksResource ->
      if (bookmarksResource is Resource.Success) {
        // Replaces the list rather than refilling it, so lists handed out earlier keep the old
        // ids.
        bookmarkCmsIdsCache = bookmarksResource.value.map { it.cmsId }.toMutableList()
        preferencesDataSource.setBookmarks(bookmarkCmsIdsCache.toSet())
      }
      bookmarksResource
    }

  /**
   * Returns the live list, not a copy, so callers see later adds and removes until a fetch
   * replaces the list.
   */
  fun getBookmarkCache(): List<String> = bookmarkCmsIdsCache

  fun setBookmarkCache(bookmarks: MutableList<String>) {
    // Keeps the caller's list itself; later add and delete calls mutate it.
    bookmarkCmsIdsCache = bookmarks
  }

  /**
   * Fetches list of bookmarks.
   * If successful, stores bookmark ids into internal cache.
   */
  fun fetchBookmarks(onFetchBookmarksCallback: OnFetchBookmarksCallback) {
    // Each call starts its own scope that nothing cancels, so collection and the cache updates in
    // fetchBookmarks() run on Dispatchers.Main; only the repository call runs on IO.
    CoroutineScope(Dispatchers.Main).launch {
      fetchBookmarks()
        .onEmpty { withContext(Dispatchers.Main) { onFetchBookmarksCallback.onError() } }
        .collect {
          when (it) {
            is Resource.Success -> {
              withContext(Dispatchers.Main) {
                onFetchBookmarksCallback.onResponse(it.value)
              }
            }
            is Resource.Error -> {
              withContext(Dispatchers.Main) {
                if (it.error == ErrorType.UNAUTHORIZED) {
                  onFetchBookmarksCallback.onUnauthorized()
                } else {
                  onFetchBookmarksCallback.onError()
                }
              }
            }
          }
        }
    }
  }
}
