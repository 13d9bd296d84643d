package com.prirador.shared.domain.repository

import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.bookmark.Bookmark
import com.prirador.shared.domain.model.bookmark.BookmarkError
import com.prirador.shared.domain.model.bookmark.BookmarkPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Repository contract for bookmark management.
 *
 * Provides access to the user's bookmarked articles, including the
 * [bookmarkedIds] set for quick UI checks and paginated bookmark lists.
 */
interface BookmarkRepository {
    /**
     * A Set, so each id appears at most once; getAllBookmarkIds returns ids as a List instead.
     */
    val bookmarkedIds: StateFlow<Set<String>>

    fun getAllBookmarkIds(): Flow<Resource<List<String>, BookmarkError>>

    /**
     * Pages are numbered from 1, and enrich is off unless requested.
     */
    fun getBookmarkPage(
        page: Int = 1,
        enrich: Boolean = false,
    ): Flow<Resource<BookmarkPage, BookmarkError>>

    /**
     * Deletes several ids in one call and reports a single result for all of them.
     */
    fun deleteBookmarks(cmsIds: List<String>): Flow<Resource<Unit, BookmarkError>>

    /**
     * Toggles the bookmark state for the given [cmsId].
     */
    suspend fun toggleBookmark(cmsId: String): Resource<Boolean, BookmarkError>

    fun addBookmark(cmsId: String): Flow<Resource<Unit, BookmarkError>>

    fun isBookmarked(cmsId: String): Boolean

    fun addBookmarkedId(cmsId: String)

    fun removeBookmarkedId(cmsId: String)

    fun replaceBookmarkedIds(cmsIds: Set<String>)

    fun clearBookmarkedIds()

    /**
     * Suspends and returns one Resource rather than a flow.
     */
    suspend fun syncBookmarkIds(): Resource<Unit, BookmarkError>

    suspend fun getCachedBookmarks(): List<Bookmark>

    suspend fun cacheBookmarks(bookmarks: List<Bookmark>)

    suspend fun clearCachedBookmarks()
}
