/*
 * Writes emissions from two streams into the bookmark view model's uiState, with caseIndex
 * choosing which: index 0 takes a Boolean, and any other index takes a Set. Each write loops,
 * rereading the state, until i returns true.
 */
package app.bookmarks;

import androidx.lifecycle.ViewModelKt;

import java.util.Set;

import kotlin.Unit;

import rk.d0_2;

import flow.o1_2;

public final class StateCollector implements uk.i {
    public final int caseIndex;
    public final BookmarkViewModel viewModel;

    public StateCollector(BookmarkViewModel bookmarkViewModel, int i) {
        this.caseIndex = i;
        this.viewModel = bookmarkViewModel;
    }

    @Override
    public final Object emit(Object obj, oh.c continuation) {
        switch (this.caseIndex) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                BookmarkViewModel bookmarkViewModel = this.viewModel;
                o1_2 mutableStateFlow = bookmarkViewModel.uiState;
                LoadState loadState = LoadState.LOGIN;
                // On true, a state left in LOGIN is replaced by a new BookmarksScreenState(127).
                // ReloadAfterLogin is then passed to d0_2.C with the view-model scope and
                // dispatcher, whatever the previous status was.
                if (booleanValue) {
                    BookmarksScreenState bookmarksScreenState = (BookmarksScreenState) mutableStateFlow.getValue();
                    if (bookmarksScreenState.status == loadState) {
                        Object current;
                        do {
                            current = mutableStateFlow.getValue();
                            BookmarksScreenState bookmarksScreenState2 = (BookmarksScreenState) current;
                        } while (!mutableStateFlow.i(current, new BookmarksScreenState(127)));
                    }
                    d0_2.C(ViewModelKt.getViewModelScope(bookmarkViewModel), bookmarkViewModel.dispatcher, null, new ReloadAfterLogin(bookmarkViewModel, null), 2);
                } else {
                    // On false, the state is replaced by BookmarksScreenState(63) unless its
                    // status is already LOGIN, so a LOGIN state is left as it is.
                    BookmarksScreenState bookmarksScreenState3 = (BookmarksScreenState) mutableStateFlow.getValue();
                    if (bookmarksScreenState3.status != loadState) {
                        Object current2;
                        do {
                            current2 = mutableStateFlow.getValue();
                            BookmarksScreenState bookmarksScreenState4 = (BookmarksScreenState) current2;
                        } while (!mutableStateFlow.i(current2, new BookmarksScreenState(63)));
                    }
                }
                return Unit.INSTANCE;
            default:
                Set set = (Set) obj;
                o1_2 mutableStateFlow2 = this.viewModel.uiState;
                while (true) {
                    Object current3 = mutableStateFlow2.getValue();
                    BookmarksScreenState bookmarksScreenState5 = (BookmarksScreenState) current3;
                    // Keeps the current state through copyDefault but passes true as its sixth
                    // argument, and ends the emission once i returns true.
                    if (mutableStateFlow2.i(current3, BookmarksScreenState.copyDefault(bookmarksScreenState5, 0, 0, false, null, 0, true, null, 95))) {
                        return Unit.INSTANCE;
                    }
                }
        }
    }
}
