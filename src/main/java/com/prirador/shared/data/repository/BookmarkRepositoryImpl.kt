/*
 * Keeps the user's set of bookmarked CMS ids in a state flow that is mirrored to preferences, and
 * wraps each bookmark API call (add, delete, page, id list) in a flow that emits a single Resource
 * on the IO dispatcher. toggleBookmark builds on these calls: it blocks concurrent toggles of the
 * same id, picks add or delete from the local state, and changes the local set only after the
 * server reports success. syncBookmarkIds replaces the local set with the server's ids but keeps
 * the local state of any toggle still in flight. Bookmark pages can be enriched with full articles
 * when teaser fields are missing. Their teasers can also be cached as JSON in file storage.
 */
package com.prirador.shared.data.repository

import com.google.gson.reflect.TypeToken
import com.prirador.shared.data.local.FileStorage
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.mapper.Mapper
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.article.ArticleType
import com.prirador.shared.domain.model.article.TeaserArticle
import com.prirador.shared.domain.model.bookmark.Bookmark
import com.prirador.shared.domain.model.bookmark.BookmarkError
import com.prirador.shared.domain.model.bookmark.BookmarkPage
import com.prirador.shared.domain.model.news.NewsItemType
import com.prirador.shared.domain.repository.ArticleRepository
import com.prirador.shared.domain.repository.AuthorizationRepository
import com.prirador.shared.domain.repository.BookmarkRepository
import com.prirador.shared.network.api.BookmarkApi
import com.prirador.shared.network.model.bookmark.BookmarksResponse
import com.prirador.shared.network.model.news.NewsItem
import com.prirador.shared.network.toStringMap
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class BookmarkRepositoryImpl(
  private val bookmarkApi: BookmarkApi,
  private val authorizationRepository: AuthorizationRepository,
  private val preferencesDataSource: PreferencesDataSource,
  private val articleRepository: ArticleRepository,
  private val newsItemMapper: Mapper<NewsItem, NewsItemType>,
  private val fileStorage: FileStorage,
  private val gson: Gson
) : BookmarkRepository {

  /**
   * Seeded once from the persisted preference. Every later write goes through update or
   * syncWithServer, and both of those set this flow and the preference under the same lock.
   */
  private val _bookmarkedIds =
    MutableStateFlow(preferencesDataSource.bookmarks)

  override val bookmarkedIds: StateFlow<Set<String>> =
    _bookmarkedIds.asStateFlow()

  /**
   * Ids whose toggle request is still running. It is read and written only inside
   * synchronized(this) blocks.
   */
  private val inFlightToggles = mutableSetOf<String>()

  override fun isBookmarked(cmsId: String): Boolean =
    _bookmarkedIds.value.contains(cmsId)

  override fun addBookmark(cmsId: String): Flow<Resource<Unit, BookmarkError>> =
    flow {
      // On success, the auth token is refreshed from the response headers before Success is
      // emitted.
      val response = bookmarkApi.addBookmark(cmsId)
      if (response.isSuccessful) {
        authorizationRepository.updateToken(response.headers().toStringMap())
        emit(Resource.Success(Unit))
      } else {
        emit(Resource.Error(response.code().toBookmarkError()))
      }
    }.catch {
      emit(Resource.Error(BookmarkError.UNKNOWN))
    }.flowOn(Dispatchers.IO)

  override fun deleteBookmarks(cmsIds: List<String>): Flow<Resource<Unit, BookmarkError>> =
    flow {
      // Ids are joined without quotes, so ["12","34"] is sent as {"cmsIds":[12,34]}.
      val response = bookmarkApi.deleteBookmarks(cmsIds.toDeleteBookmarksRequestBody())
      if (response.isSuccessful) {
        authorizationRepository.updateToken(response.headers().toStringMap())
        emit(Resource.Success(Unit))
      } else {
        emit(Resource.Error(response.code().toBookmarkError()))
      }
    }.catch {
      emit(Resource.Error(BookmarkError.UNKNOWN))
    }.flowOn(Dispatchers.IO)

  override fun getBookmarkPage(page: Int, enrich: Boolean): Flow<Resource<BookmarkPage, BookmarkError>> =
    flow {
      val response = bookmarkApi.getBookmarks(page)
      val data = when {
        // toBookmarkError maps 401 to UNAUTHORIZED and every other failing code to UNKNOWN.
        !response.isSuccessful -> Resource.Error(response.code().toBookmarkError())
        response.body() == null -> Resource.Error(BookmarkError.EMPTY)
        else -> {
          // toBookmarkPage drops items the mapper cannot turn into a TeaserArticle, so a page may
          // hold fewer bookmarks than the server sent while totalElements stays the server's
          // count.
          val rawPage = response.body()!!.toBookmarkPage()
          val enrichedPage = if (enrich) {
            rawPage.copy(bookmarks = enrichBookmarks(rawPage.bookmarks))
          } else {
            rawPage
          }
          Resource.Success(enrichedPage)
        }
      }
      emit(data)
    }.catch {
      emit(Resource.Error(BookmarkError.UNKNOWN))
    }.flowOn(Dispatchers.IO)

  override fun getAllBookmarkIds(): Flow<Resource<List<String>, BookmarkError>> =
    flow {
      val response = bookmarkApi.getBookmarkIds()
      val data = when {
        // Here 403, not 401, is the code treated as UNAUTHORIZED.
        !response.isSuccessful -> Resource.Error(
          if (response.code() == 403) BookmarkError.UNAUTHORIZED else BookmarkError.UNKNOWN
        )
        response.body() == null -> Resource.Error(BookmarkError.EMPTY)
        else -> Resource.Success(response.body()!!.cmsIds)
      }
      emit(data)
    }.catch {
      emit(Resource.Error(BookmarkError.UNKNOWN))
    }.flowOn(Dispatchers.IO)

  /**
   * Only the first emission is used. On success the server ids are merged into local state, and an
   * error is passed through unchanged.
   */
  override suspend fun syncBookmarkIds(): Resource<Unit, BookmarkError> =
    when (val result = getAllBookmarkIds().first()) {
      is Resource.Success -> {
        syncWithServer(result.value.toSet())
        Resource.Success(Unit)
      }
      is Resource.Error -> Resource.Error(result.error)
    }

  override suspend fun cacheBookmarks(bookmarks: List<Bookmark>) {
    val articles = bookmarks.map { it.data }
    // Only the TeaserArticle data is stored. getCachedBookmarks rebuilds each resourceId from
    // cmsId when reading.
    fileStorage.write(BOOKMARKS_CACHE_FILE, gson.toJson(articles))
  }

  override suspend fun getCachedBookmarks(): List<Bookmark> {
    // A missing file, a null parse result and a parse exception all yield an empty list rather
    // than an error.
    val raw = fileStorage.read(BOOKMARKS_CACHE_FILE) ?: return emptyList()
    return try {
      val articles = gson.fromJson(raw, TypeToken.get(Array<TeaserArticle>::class.java)) ?: emptyArray()
      articles.map { article ->
        Bookmark(
          resourceId = article.cmsId,
          data = article
        )
      }
    } catch (e: Exception) {
      emptyList()
    }
  }

  override suspend fun clearCachedBookmarks() {
    fileStorage.delete(BOOKMARKS_CACHE_FILE)
  }

  override fun addBookmarkedId(cmsId: String) =
    update { it + cmsId }

  override fun removeBookmarkedId(cmsId: String) =
    update { it - cmsId }

  override fun replaceBookmarkedIds(cmsIds: Set<String>) =
    update { cmsIds }

  override fun clearBookmarkedIds() =
    update { emptySet() }

  override suspend fun toggleBookmark(cmsId: String): Resource<Boolean, BookmarkError> {
    // beginToggle returns false when the id is already in flight, so a second tap during a running
    // toggle gets IN_PROGRESS without sending a request.
    if (!beginToggle(cmsId = cmsId)) return Resource.Error(BookmarkError.IN_PROGRESS)
    return try {
      val currentlyBookmarked = isBookmarked(cmsId)
      // The direction comes from local state: a bookmarked id is deleted, and any other id is
      // added.
      val apiCall = if (currentlyBookmarked) deleteBookmarks(listOf(cmsId)) else addBookmark(cmsId)
      val result = apiCall.first()

      when (result) {
        is Resource.Success -> {
          // The result is the new state, so an id that was bookmarked yields Success(false) and is
          // removed locally.
          if (currentlyBookmarked) removeBookmarkedId(cmsId) else addBookmarkedId(cmsId)
          Resource.Success(!currentlyBookmarked)
        }
        is Resource.Error -> Resource.Error(result.error)
      }
    } finally {
      // Runs on success, error, exception or cancellation, so the id never stays locked in
      // inFlightToggles.
      endToggle(cmsId = cmsId)
    }
  }

  /**
   * A bookmark counts as incomplete when it has neither an image URL nor an image, or when its
   * title or subtitle is empty.
   */
  private fun Bookmark.isIncomplete(): Boolean =
    (data.imageUrl.isNullOrEmpty() && data.image == null) ||
      data.title.isEmpty() ||
      data.subtitle.isEmpty()

  private suspend fun enrichBookmarks(bookmarks: List<Bookmark>): List<Bookmark> {
    val incomplete = bookmarks.filter { it.isIncomplete() }
    if (incomplete.isEmpty()) return bookmarks
    // Ids that do not parse as Int are skipped. If none parse, nothing is fetched and the list is
    // returned as is.
    val cmsIds = incomplete.mapNotNull { it.data.cmsId.toIntOrNull() }
    if (cmsIds.isEmpty()) return bookmarks
    val articles = mutableListOf<ArticleType>()
    // Every emission is collected, and only Success values contribute. Failed fetches leave the
    // matching bookmarks unchanged.
    articleRepository.getArticles(cmsIds).collect { result ->
      if (result is Resource.Success) {
        articles.addAll(result.value.filterIsInstance<ArticleType>())
      }
    }
    // Fill in missing teaser fields from the fetched articles, keeping existing values as fallback
    return bookmarks.map { bookmark ->
      if (!bookmark.isIncomplete()) return@map bookmark
      // Matching is by cmsId string. An incomplete bookmark with no fetched article is kept as it
      // was.
      val article = articles.find { it.cmsId == bookmark.data.cmsId } ?: return@map bookmark
      bookmark.copy(
        data = bookmark.data.copy(
          imageUrl = article.imageUrl ?: bookmark.data.imageUrl,
          image = article.image ?: bookmark.data.image,
          subtitle = article.subtitle.ifEmpty { bookmark.data.subtitle },
          title = article.title.ifEmpty { bookmark.data.title },
          teaserText = article.teaserText.ifEmpty { bookmark.data.teaserText },
          authors = article.authors.ifEmpty { bookmark.data.authors }
        )
      )
    }
  }

  private fun Int.toBookmarkError(): BookmarkError = when (this) {
    401 -> BookmarkError.UNAUTHORIZED
    else -> BookmarkError.UNKNOWN
  }

  private fun List<String>.toDeleteBookmarksRequestBody(): RequestBody =
    """{"cmsIds":[${joinToString(",")}]}"""
      .toRequestBody("application/json; charset=utf-8".toMediaType())

  private fun BookmarksResponse.toBookmarkPage(): BookmarkPage = BookmarkPage(
    bookmarks = bookmarks.mapNotNull { it.toBookmark() },
    totalPages = totalPages,
    totalElements = totalElements,
    isLast = isLast
  )

  private fun NewsItem.toBookmark(): Bookmark? {
    val article = newsItemMapper.map(this) as? TeaserArticle ?: return null
    return Bookmark(
      resourceId = article.cmsId,
      data = article
    )
  }

  /**
   * Set.add returns true only for the caller that inserts the id, so it doubles as the claim on
   * that toggle.
   */
  private fun beginToggle(cmsId: String): Boolean = synchronized(this) {
    inFlightToggles.add(cmsId)
  }

  private fun endToggle(cmsId: String) {
    synchronized(this) {
      inFlightToggles.remove(cmsId)
    }
  }

  private fun syncWithServer(serverIds: Set<String>) {
    synchronized(this) {
      val localIds = _bookmarkedIds.value
      val merged = serverIds.toMutableSet()
      // Toggles still in flight keep their local state
      for (cmsId in inFlightToggles) {
        // Example: server {a,b}, local {a,c} and in flight {b,c} give merged {a,b} plus c (local)
        // minus b (not local), which is {a,c}.
        if (cmsId in localIds) {
          merged.add(cmsId)
        } else {
          merged.remove(cmsId)
        }
      }
      _bookmarkedIds.value = merged
      // Writing the preference inside the lock keeps it equal to the flow value when syncs and
      // updates race.
      preferencesDataSource.bookmarks = merged
    }
  }

  /**
   * The transform reads the current set under the lock, so concurrent add and remove calls each
   * see the other's result and no change is lost.
   */
  private fun update(transform: (Set<String>) -> Set<String>) {
    synchronized(this) {
      val updated = transform(_bookmarkedIds.value)
      _bookmarkedIds.value = updated
      preferencesDataSource.bookmarks = updated
    }
  }

  private companion object {
    /**
     * Single file name shared by cacheBookmarks, getCachedBookmarks and clearCachedBookmarks.
     */
    const val BOOKMARKS_CACHE_FILE = "bookmarks"
    const val KEY_CMSID_DELETION = "cmsIds"
  }
}
