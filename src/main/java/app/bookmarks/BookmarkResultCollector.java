/*
 * Applies each bookmark Resource from a load to the view model's uiState. An error writes a status
 * and page - 1 into the state and may pass an unauthorized result on. A success stores the
 * bookmarks, paging flag, total and status. On a refresh the list is replaced and then cached
 * through the repository; otherwise the new page is combined with the bookmarks already held.
 * Every state write rereads uiState and repeats until i returns true.
 */
package app.bookmarks;

import android.content.Context;

import com.prirador.shared.domain.model.Resource;
import com.prirador.shared.domain.model.bookmark.BookmarkError;
import com.prirador.shared.domain.model.bookmark.BookmarkPage;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;

import kh.v_2;

import qm.m0_2;

import flow.o1_2;

public final class BookmarkResultCollector implements uk.i {
    public final Context context;
    public final int page;
    public final boolean refresh;
    public final BookmarkViewModel viewModel;

    /**
     * page is the number that was requested and is read only when the load fails; context is used
     * only for the unauthorized hand-off.
     */
    public BookmarkResultCollector(BookmarkViewModel viewModel, int page, boolean refresh, Context context) {
        this.viewModel = viewModel;
        this.page = page;
        this.refresh = refresh;
        this.context = context;
    }

    @Override
    public final Object emit(Object obj, oh.c continuation) {
        LoadState loadState = LoadState.IDLE;
        Resource resource = (Resource) obj;
        boolean isError = resource instanceof Resource.Error;
        boolean z = this.refresh;
        final BookmarkViewModel bookmarkViewModel = this.viewModel;
        o1_2 mutableStateFlow = bookmarkViewModel.uiState;
        if (isError) {
            BookmarkError bookmarkError = (BookmarkError) ((Resource.Error) resource).getError();
            // Only a pagination failure, or a refresh with no bookmarks held, changes the status:
            // a pagination failure gives PAGINATION_EXHAUST, the empty refresh gives ERROR, and a
            // refresh that fails over existing bookmarks keeps IDLE.
            if (!z || ((Collection) ((BookmarksScreenState) mutableStateFlow.getValue()).bookmarks).isEmpty()) {
                if (z) {
                    loadState = LoadState.ERROR;
                } else {
                    loadState = LoadState.PAGINATION_EXHAUST;
                }
            }
            while (true) {
                Object value3 = mutableStateFlow.getValue();
                BookmarksScreenState bookmarksScreenState3 = (BookmarksScreenState) value3;
                // Passes page - 1 along with the status, so a failed request for page 3 writes 2.
                if (mutableStateFlow.i(value3, BookmarksScreenState.copyDefault(bookmarksScreenState3, 0, this.page - 1, false, null, 0, false, loadState, 61))) {
                    break;
                }
            }
            if (bookmarkError == BookmarkError.UNAUTHORIZED) {
                bookmarkViewModel.emailConfirmationViewModel.receivedUnauthorized(this.context);
                return Unit.INSTANCE;
            }
        } else if (resource instanceof Resource.Success) {
            final BookmarkPage bookmarkPage = (BookmarkPage) ((Resource.Success) resource).getValue();
            // On pagination, passes the new page's bookmarks and the list read from state.d (not
            // uiState) to v_2.F0.
            final List bookmarks = z ? bookmarkPage.getBookmarks() : v_2.F0((Iterable) bookmarkPage.getBookmarks(), (Collection) ((BookmarksScreenState) bookmarkViewModel.state.d.getValue()).bookmarks);
            while (true) {
                Object value4 = mutableStateFlow.getValue();
                BookmarksScreenState bookmarksScreenState = (BookmarksScreenState) value4;
                // The page counter advances only when this is not the last page, so 2 becomes 3
                // unless isLast. The more-pages flag also needs a non-empty list, and an empty
                // list sets EMPTY instead of IDLE.
                if (mutableStateFlow.i(value4, BookmarksScreenState.copyDefault(bookmarksScreenState, bookmarkPage.isLast() ? bookmarksScreenState.page : bookmarksScreenState.page + 1, 0, !bookmarkPage.isLast() && !bookmarks.isEmpty(), bookmarks, bookmarkPage.getTotalElements(), false, bookmarks.isEmpty() ? LoadState.EMPTY : loadState, 34))) {
                    break;
                }
            }
            if (z) {
                // Caching runs only on refresh and only after the state update; a
                // COROUTINE_SUSPENDED result is passed straight up so the caller suspends as well.
                Object cached = bookmarkViewModel.bookmarkRepository.cacheBookmarks(bookmarks, continuation);
                if (cached == ph.a_2.COROUTINE_SUSPENDED) {
                    return cached;
                }
            }
        } else {
            m0_2.p();
            return null;
        }
        return Unit.INSTANCE;
    }
}
