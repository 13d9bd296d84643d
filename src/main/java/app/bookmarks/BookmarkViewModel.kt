/*
 * Keeps the bookmarks screen state and drives it from the repository. On creation it starts two
 * coroutines on the default dispatcher: one syncs bookmark IDs and one shows cached bookmarks.
 * refresh loads the page stored in the state, rejects duplicate or overlapping requests, and
 * passes the results to BookmarkResultCollector. reload resets paging to page 1 and then calls
 * refresh. toggleBookmarkFlow flips one bookmark, keeps the shown list and count in step with
 * removals, and emits the resulting bookmarked value.
 */
package app.bookmarks

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.auth2.AuthViewModel
import com.prirador.live.util.helper.EmailConfirmationViewModel
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.bookmark.BookmarkError
import com.prirador.shared.domain.repository.BookmarkRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BookmarkViewModel(
    val bookmarkRepository: BookmarkRepository,
    private val authRepository: AuthViewModel,
    @JvmField internal val emailConfirmationViewModel: EmailConfirmationViewModel
) : ViewModel() {

    private val bookmarkNavigator: AnalyticsTracker = AnalyticsTracker

    private val dispatcher: CoroutineDispatcher = Dispatchers.Default

    @JvmField internal val uiState = MutableStateFlow(BookmarksScreenState())
    val state: StateFlow<BookmarksScreenState> = uiState.asStateFlow()

    init {
        // These two coroutines run concurrently, so the cache load can race with later writes to
        // uiState.
        viewModelScope.launch(dispatcher) {
            syncBookmarkIdsCoroutine()
        }
        viewModelScope.launch(dispatcher) {
            loadCachedBookmarks()
        }
    }

    /**
     * The state is checked again after the suspending repository call because another coroutine
     * may have filled the list in the meantime, and cached items must not overwrite it.
     */
    private suspend fun loadCachedBookmarks() {
        if (uiState.value.bookmarks.isNotEmpty()) return

        val cached = bookmarkRepository.getCachedBookmarks()

        if (cached.isNotEmpty()) {
            if (uiState.value.bookmarks.isEmpty()) {
                uiState.update {
                    it.copy(bookmarks = cached, totalBookmarkCount = cached.size)
                }
            }
        }
    }

    /**
     * A user who is not logged in is sent to login and nothing is emitted or tracked. The
     * bookmarked state is read before toggling so that an error can emit it back unchanged.
     */
    fun toggleBookmarkFlow(cmsId: String, context: Context) = flow {
        if (!authRepository.authorizationRepository.isUserLoggedIn()) {
            authRepository.requireLogin(context, true)
            return@flow
        }

        val currentBookmarkedState = bookmarkRepository.isBookmarked(cmsId)

        when (val toggle = bookmarkRepository.toggleBookmark(cmsId)) {
            is Resource.Success -> {
                // A value of false means the bookmark now does not exist.
                val currentBookmarked = toggle.value
                if (!currentBookmarked) {
                    // Bookmark was removed: drop it from the list
                    val state = uiState.value
                    val updatedList = state.bookmarks.filter { it.data.cmsId != cmsId }

                    if (updatedList.isNotEmpty()) {
                        uiState.update {
                            it.copy(
                                bookmarks = updatedList, totalBookmarkCount = state.totalBookmarkCount - 1
                            )
                        }
                    } else {
                        val status = state.status
                        val hasLocalBookmarks =
                            bookmarkRepository.getBookmarkedIds().value.isNotEmpty()

                        // When the last shown item is removed, the outcome depends on context.
                        // During a load, only the list is cleared and the status is kept. If other
                        // bookmarked ids remain locally, page 1 is reloaded. Otherwise the screen
                        // becomes EMPTY with a count of 0.
                        if (status == LoadState.LOADING || status == LoadState.PAGINATING) {
                            uiState.update { it.copy(bookmarks = emptyList()) }
                        } else if (hasLocalBookmarks) {
                            reload(context, forceRefresh = false)
                        } else {
                            uiState.update {
                                it.copy(
                                    bookmarks = emptyList(),
                                    totalBookmarkCount = 0,
                                    status = LoadState.EMPTY
                                )
                            }
                        }
                    }
                }
                emit(toggle.value)
            }

            is Resource.Error -> {
                // IN_PROGRESS ends the flow with no emission and no tracking.
                if (toggle.error == BookmarkError.IN_PROGRESS) {
                    return@flow
                } else if (toggle.error == BookmarkError.UNAUTHORIZED) {
                    emailConfirmationViewModel.receivedUnauthorized(context)
                }
                // Revert to the previous bookmark state
                emit(currentBookmarkedState)
            }
        }

        // This runs after a success and after any error other than IN_PROGRESS. isAdded is the
        // opposite of the state read before the toggle.
        bookmarkNavigator.trackBookmark(
            context = context,
            isAdded = !currentBookmarkedState,
            assetId = cmsId,
            assetSection = null,
            isPreview = false
        )

    }

    fun refresh(context: Context?, forceRefresh: Boolean) {
        val isLogged = authRepository.authorizationRepository.isUserLoggedIn()
        if (!isLogged) {
            uiState.update { it.copy(status = LoadState.LOGIN) }
            return
        }

        // Example: page 2, lastRequestedPage 1, canPaginate true and status IDLE starts a load. If
        // lastRequestedPage is already 2 and the call is not forced, it returns.
        val state = state.value
        val nextPage = state.page
        val isInitialPage = nextPage == 1

        // forceRefresh overrides both the status check and the duplicate-page check, but a
        // non-first page still needs canPaginate.
        val canStart = state.status == LoadState.IDLE
                || state.status == LoadState.ERROR || forceRefresh
        val shouldStart = forceRefresh || nextPage > state.lastRequestedPage
        if (!shouldStart || (!isInitialPage && !state.canPaginate) || !canStart) return

        // This is set before the launch, so a second call made before the coroutine runs fails
        // shouldStart.
        uiState.update { it.copy(lastRequestedPage = nextPage) }

        viewModelScope.launch(dispatcher) {

            if (isInitialPage) {
                // The cache is loaded first so the LOADING or REFRESHING choice below sees any
                // cached items.
                loadCachedBookmarks()
            }

            while (true) {
                val current = uiState.value
                // A first page over already shown bookmarks counts as a refresh
                val loadingStatus = when {
                    forceRefresh -> LoadState.REFRESHING
                    isInitialPage && uiState.value.bookmarks.isEmpty() -> LoadState.LOADING
                    isInitialPage -> LoadState.REFRESHING
                    else -> LoadState.PAGINATING
                }
                // If another writer changed the state between the read and the swap, the loop
                // recomputes from the new value, so concurrent updates are not lost.
                if (uiState.compareAndSet(current, current.copy(status = loadingStatus))) {
                    break
                }
            }
            bookmarkRepository.getBookmarkPage(nextPage, true).collect(
                BookmarkResultCollector(this@BookmarkViewModel, nextPage, isInitialPage, context)
            )
        }
    }

    fun reload(context: Context?, forceRefresh: Boolean) {
        // Resetting to page 1 with lastRequestedPage 0 and IDLE lets refresh's guards pass.
        // canPaginate false does not block the first page.
        uiState.update {
            it.copy(
                page = 1,
                lastRequestedPage = 0,
                canPaginate = false,
                isStale = false,
                status = LoadState.IDLE
            )
        }

        refresh(context, forceRefresh)
    }
}
