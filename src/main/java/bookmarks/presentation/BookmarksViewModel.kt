/*
 * Keeps a paged list of bookmarked articles for the UI in one state flow. Two collectors drive it:
 * one reacts to login and logout, the other reacts to changes in the repository's bookmarked IDs.
 * Page requests go through loadPage, which uses currentPage, lastPage and hasMore to skip
 * duplicate or premature loads. Before the first page it shows cached items, then passes each
 * result to handleBookmarkPage or handleBookmarkError. Removals and outside ID changes either trim
 * the list in place or restart loading from page one.
 */
package bookmarks.presentation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsFacade
import auth.AuthorizationViewModel
import com.prirador.live.util.helper.EmailConfirmationViewModel
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.bookmark.BookmarkError
import com.prirador.shared.domain.model.bookmark.BookmarkPage
import com.prirador.shared.domain.repository.BookmarkRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.AppLog

class BookmarksViewModel(
    private val bookmarksRepository: BookmarkRepository,
    private val authorizationViewModel: AuthorizationViewModel,
    private val emailConfirmationViewModel: EmailConfirmationViewModel,
    private val trackingHelper: AnalyticsFacade,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : ViewModel() {

    /**
     * Writes go through update, which applies each change atomically against the latest value,
     * because several coroutines on the dispatcher write here.
     */
    private val _state = MutableStateFlow(CardData())
    val state = _state.asStateFlow()

    init {
        viewModelScope.launch(coroutineDispatcher) {
            // With distinctUntilChanged the block runs only for the first value and for real login
            // transitions, not for every UI state emission.
            authorizationViewModel.uiStateFlow.map { it.isLoggedIn }.distinctUntilChanged().collect { isLoggedIn ->
                if (isLoggedIn) {
                    // Replaces the LOGIN placeholder with a default CardData so the list starts
                    // over after login, then syncs the IDs.
                    if (state.value.state == CardData.LoadingState.LOGIN) _state.update { CardData() }
                    syncBookmarkIds()
                } else {
                    // The check avoids replacing the state again when it is already LOGIN.
                    if (state.value.state != CardData.LoadingState.LOGIN) {
                        _state.update { CardData(state = CardData.LoadingState.LOGIN) }
                    }
                }
            }
        }

        // Skips the current value and flags the state as loaded on later changes of the bookmarked IDs
        viewModelScope.launch(coroutineDispatcher) {
            // onBookmarksChanged needs isLoaded to be true. resetAndLoad and filterBookmarkedState
            // clear it, so each later ID emission allows one more reaction.
            bookmarksRepository
                .bookmarkedIds
                .drop(1)
                .collect { _state.update { it.copy(isLoaded = true) } }
        }
    }

    /**
     * Picks the state and rolls back lastPage. A failed later page gives PAGINATION_EXHAUST, which
     * stops loadNextPage. A failed first page keeps IDLE if items (for example cached ones) are
     * shown, otherwise it gives ERROR.
     */
    private fun handleBookmarkError(
        error: BookmarkError,
        currentPage: Int,
        isFirstPage: Boolean,
        context: Context,
    ) {
        val bookmarks = state.value.bookmarks
        val hasBookmarks = bookmarks.isNotEmpty()

        val newState =
            when {
                !isFirstPage -> CardData.LoadingState.PAGINATION_EXHAUST
                hasBookmarks -> CardData.LoadingState.IDLE
                else -> CardData.LoadingState.ERROR
            }

        // Example: page 1 fails with nothing shown, so lastPage becomes 0 and loadPage can retry
        // from ERROR. Page 1 fails with items shown, so lastPage stays 1 and loadInitialPage won't
        // retry. Page 3 fails, so lastPage becomes 2.
        val newPage = if (isFirstPage && hasBookmarks) currentPage else currentPage - 1

        _state.update { currentState ->
            currentState.copy(
                state = newState,
                lastPage = newPage,
            )
        }

        // The unauthorized signal is forwarded only after the state has settled.
        if (error == BookmarkError.UNAUTHORIZED) {
            emailConfirmationViewModel.receivedUnauthorized(context = context)
        }
    }

    /**
     * The first page replaces the list and later pages append to it. currentPage advances only
     * when the response is not the last page, so after the last page lastPage equals currentPage
     * and loadPage refuses to reload unless forced.
     */
    private suspend fun handleBookmarkPage(
        response: BookmarkPage,
        isFirstPage: Boolean,
    ) {
        val newBookmarks =
            if (isFirstPage) {
                response.bookmarks
            } else {
                _state.value.bookmarks + response.bookmarks
            }

        _state.update { currentState ->

            val newCurrentPage =
                if (response.isLast) {
                    currentState.currentPage
                } else {
                    currentState.currentPage + 1
                }

            // Example: a non-last page that leaves the list empty gives hasMore false and state
            // EMPTY, so pagination stops.
            val hasMore = !response.isLast && newBookmarks.isNotEmpty()

            val newState =
                when {
                    newBookmarks.isEmpty() -> CardData.LoadingState.EMPTY
                    else -> CardData.LoadingState.IDLE
                }

            currentState.copy(
                state = newState,
                bookmarks = newBookmarks,
                currentPage = newCurrentPage,
                hasMore = hasMore,
                totalElements = response.totalElements,
            )
        }

        // Only the first page is cached, and that is what showCachedBookmarks shows on the next
        // first-page load.
        if (isFirstPage) bookmarksRepository.cacheBookmarks(newBookmarks)
    }

    /**
     * Rewinds paging to page 1 with lastPage 0 and IDLE so loadPage's guards let the first page
     * through without forceRefresh. The existing bookmarks stay visible, and computeLoadingStatus
     * chooses between REFRESHING and IDLE from them.
     */
    private fun resetAndLoad(
        context: Context,
        forceRefresh: Boolean,
        keepExistingOnError: Boolean = false,
    ) {
        _state.update {
            it.copy(
                currentPage = 1,
                lastPage = 0,
                hasMore = false,
                isLoaded = false,
                state = CardData.LoadingState.IDLE,
            )
        }
        loadPage(context, forceRefresh, keepExistingOnError)
    }

    /**
     * If items remain, only the total drops by one. If the list empties during LOADING or
     * PAGINATING, the running load decides the outcome. Otherwise, if the repository still has IDs
     * on pages not yet loaded, paging restarts, and if it has none the state becomes EMPTY.
     */
    private fun removeBookmarkFromState(
        cmsId: String,
        context: Context,
    ) {
        val currentState = state.value
        val currentList = currentState.bookmarks
        val newList = currentList.filter { it.data.cmsId != cmsId }

        if (newList.isNotEmpty()) {
            _state.update {
                it.copy(
                    bookmarks = newList,
                    totalElements = currentState.totalElements - 1,
                )
            }
        } else {
            val state = currentState.state
            val isProcessing =
                state == CardData.LoadingState.LOADING || state == CardData.LoadingState.PAGINATING

            if (isProcessing) {
                _state.update { it.copy(bookmarks = emptyList()) }
            } else if (bookmarksRepository.bookmarkedIds.value.isNotEmpty()) {
                resetAndLoad(context, forceRefresh = false)
            } else {
                _state.update { it.copy(bookmarks = emptyList(), totalElements = 0, state = CardData.LoadingState.EMPTY) }
            }
        }
    }

    /**
     * The second emptiness check is needed because another coroutine may fill the list while the
     * cache read suspends.
     */
    private suspend fun showCachedBookmarks() {
        if (state.value.bookmarks.isNotEmpty()) return

        val cachedBookmarks = bookmarksRepository.getCachedBookmarks()
        if (cachedBookmarks.isNotEmpty() && state.value.bookmarks.isEmpty()) {
            _state.update { it.copy(bookmarks = cachedBookmarks, totalElements = cachedBookmarks.size) }
        }
    }

    /**
     * Keeps only the shown items whose ID is still in the set and sets the total to the set size.
     * If no shown items remain but IDs exist, it reloads from page 1 and keeps the old list if
     * that load fails.
     */
    private fun filterBookmarkedState(
        context: Context,
        allBookmarkIds: Set<String>,
    ) {
        val currentBookmarks = state.value.bookmarks
        val filteredBookmarks = currentBookmarks.filter { it.data.cmsId in allBookmarkIds }

        if (filteredBookmarks.isEmpty() && allBookmarkIds.isNotEmpty()) {
            resetAndLoad(context, forceRefresh = false, keepExistingOnError = true)
            return
        }

        _state.update {
            it.copy(
                bookmarks = filteredBookmarks,
                totalElements = allBookmarkIds.size,
                isLoaded = false,
                state = if (filteredBookmarks.isEmpty()) CardData.LoadingState.EMPTY else it.state,
            )
        }
    }

    /**
     * Only an IDLE state with more pages allowed; loadPage still applies its own guards.
     */
    fun loadNextPage(context: Context) {
        val s = state.value
        if (s.state == CardData.LoadingState.IDLE && s.hasMore) {
            loadPage(context)
        }
    }

    fun refresh(context: Context) {
        resetAndLoad(context = context, forceRefresh = true)
    }

    /**
     * lastPage 0 means no page has been requested since the last reset.
     */
    fun loadInitialPage(context: Context) {
        val s = state.value
        if (s.state == CardData.LoadingState.IDLE && s.lastPage == 0) {
            loadPage(context)
        }
    }

    /**
     * Example: total 10 and 11 IDs means a bookmark was added elsewhere, so paging restarts. Total
     * 10 and 9 IDs means the list is only filtered.
     */
    fun onBookmarksChanged(context: Context) {
        if (!state.value.isLoaded || !authorizationViewModel.isUserLoggedIn()) return

        val allBookmarkIds = bookmarksRepository.bookmarkedIds.value

        if (allBookmarkIds.size > state.value.totalElements) {
            resetAndLoad(context, forceRefresh = false, keepExistingOnError = true)
        } else {
            filterBookmarkedState(context, allBookmarkIds)
        }
    }

    /**
     * Order matters. A kept list wins, so a background reload shows IDLE. Then an explicit
     * refresh, then a first page over existing items (REFRESHING), then an empty first page
     * (LOADING), and anything else is PAGINATING.
     */
    private fun computeLoadingStatus(
        forceRefresh: Boolean,
        isFirstPage: Boolean,
        keepExistingOnError: Boolean,
    ): CardData.LoadingState = when {
        keepExistingOnError && _state.value.bookmarks.isNotEmpty() -> CardData.LoadingState.IDLE
        forceRefresh -> CardData.LoadingState.REFRESHING
        isFirstPage && _state.value.bookmarks.isNotEmpty() -> CardData.LoadingState.REFRESHING
        isFirstPage -> CardData.LoadingState.LOADING
        else -> CardData.LoadingState.PAGINATING
    }

    /**
     * Holds the latest coroutine started by loadPage. It is cancelled before each new load so an
     * older page request can't overwrite newer state.
     */
    private var syncJob: Job? = null

    /**
     * Runs without waiting for the result. A failure is only logged, and success needs no action
     * here.
     */
    fun syncBookmarkIds() {
        viewModelScope.launch(coroutineDispatcher) {
            val result = bookmarksRepository.syncBookmarkIds()
            when (result) {
                is Resource.Error -> AppLog.logger.e("Failed to sync bookmark IDs: ${result.error}")
                is Resource.Success -> Unit
            }
        }
    }

    /**
     * Example: currentPage 2 and lastPage 2 return early unless forced. lastPage is set before
     * launching, so a second call made before the coroutine runs is rejected.
     */
    private fun loadPage(
        context: Context,
        forceRefresh: Boolean = false,
        keepExistingOnError: Boolean = false,
    ) {
        if (!authorizationViewModel.isUserLoggedIn()) {
            _state.update { it.copy(state = CardData.LoadingState.LOGIN) }
            return
        }

        val s = state.value
        val page = s.currentPage
        val isFirstPage = page == 1
        // ERROR is accepted so a failed first page can be retried.
        val shouldLoadNext = s.state == CardData.LoadingState.IDLE || s.state == CardData.LoadingState.ERROR

        if (!forceRefresh && page <= s.lastPage) return
        if (!isFirstPage && !s.hasMore) return

        if (!shouldLoadNext && !forceRefresh) return

        _state.update { it.copy(lastPage = page) }

        syncJob?.cancel()
        syncJob = viewModelScope.launch(coroutineDispatcher) {
            if (isFirstPage) showCachedBookmarks()

            _state.update { it.copy(state = computeLoadingStatus(forceRefresh, isFirstPage, keepExistingOnError)) }

            // Every result emitted by the repository flow is routed by the page number that was
            // captured when the load began.
            bookmarksRepository.getBookmarkPage(page, true).collect { result ->
                when (result) {
                    is Resource.Success -> handleBookmarkPage(result.value, isFirstPage)
                    is Resource.Error -> handleBookmarkError(result.error, page, isFirstPage, context)
                }
            }
        }
    }

    /**
     * A cold flow, so nothing runs until it is collected. When logged out it starts login and
     * completes without emitting. On success it emits the new flag and drops an unbookmarked item
     * from the list. On errors other than IN_PROGRESS it emits the unchanged flag so the UI can
     * revert.
     */
    fun toggleBookmark(
        cmsId: String,
        context: Context,
        isFromTeaser: Boolean = false,
    ): Flow<Boolean> = flow {
        if (!authorizationViewModel.isUserLoggedIn()) {
            authorizationViewModel.login(context)
            return@flow
        }

        // Read before the toggle so the error path can emit the old value and tracking can report
        // the intended direction.
        val initialBookmarkedState = isBookmarked(cmsId)

        when (val result = bookmarksRepository.toggleBookmark(cmsId)) {
            is Resource.Success -> {
                if (!result.value) removeBookmarkFromState(cmsId, context)
                emit(result.value)
            }
            is Resource.Error -> {
                when (result.error) {
                    // Ends the flow with no emission and no tracking event.
                    BookmarkError.IN_PROGRESS -> return@flow
                    BookmarkError.UNAUTHORIZED -> emailConfirmationViewModel.receivedUnauthorized(context = context)
                    else -> Unit
                }
                emit(initialBookmarkedState)
            }
        }

        // Reached after success or after a handled error, never on the logged-out or IN_PROGRESS
        // paths.
        trackingHelper.trackTeaserPlacement(
            context,
            isActive = !initialBookmarkedState,
            articleId = cmsId,
            teaserStagePlacement = null,
            isToolbar = !isFromTeaser,
        )
    }

    /**
     * Only switches to LOGIN while logged out and leaves every other field unchanged.
     */
    fun markLoginRequired() {
        if (!authorizationViewModel.isUserLoggedIn()) {
            _state.update { it.copy(state = CardData.LoadingState.LOGIN) }
        }
    }

    /**
     * Answers from the repository, not from the loaded page list, so it also covers items not yet
     * paged in.
     */
    fun isBookmarked(cmsId: String): Boolean = bookmarksRepository.isBookmarked(cmsId)
}
