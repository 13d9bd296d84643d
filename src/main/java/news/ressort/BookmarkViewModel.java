/*
 * Keeps the bookmark state of one item and toggles bookmarks for logged-in users. The constructor
 * seeds a state flow from the repository's current answer for itemId, wraps it for readers, and
 * starts a coroutine on DispatcherMain.DEFAULT in viewModelScope. toggleBookmark sends logged-out
 * users to login. Otherwise it launches BookmarkViewModel2 to save or remove the bookmark and
 * records the change with PianoAnalytics.
 */
package news.ressort;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.analytics.PianoAnalytics;
import app.auth2.AuthViewModel;
import app.paywall.CoroutineBlock;

import com.prirador.live.util.helper.EmailConfirmationViewModel;
import com.prirador.shared.domain.repository.BookmarkRepository;

import coroutines.CoroutineDispatcher;
import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;
import coroutines.DispatcherMain;

import flow.Flows;
import flow.MutableStateFlow;
import flow.MutableStateHolder;

import app.paywall.access.PaywallAccessViewModel;

public final class BookmarkViewModel extends ViewModel {
    public final BookmarkRepository repository;
    public final AuthViewModel authManager;
    public final String itemId;
    public final PaywallAccessViewModel analyticsTracker;
    public final EmailConfirmationViewModel emailConfirmation;
    public final PianoAnalytics shareHelper;
    public final CoroutineDispatcher scope;

    /**
     * Seeded synchronously with isBookmarked(itemId), so readers see a value before any coroutine
     * runs.
     */
    public final MutableStateFlow bookmarkedState;
    public final MutableStateHolder bookmarkedFlow;

    public BookmarkViewModel(BookmarkRepository bookmarkRepository, AuthViewModel authViewModel, String id, PaywallAccessViewModel subscriptionViewModel, EmailConfirmationViewModel emailConfirmationViewModel) {
        this.repository = bookmarkRepository;
        this.authManager = authViewModel;
        this.itemId = id;
        this.analyticsTracker = subscriptionViewModel;
        this.emailConfirmation = emailConfirmationViewModel;
        this.shareHelper = PianoAnalytics.INSTANCE;
        this.scope = DispatcherMain.DEFAULT;
        this.bookmarkedState = Flows.mutableStateFlow(Boolean.valueOf(bookmarkRepository.isBookmarked(id)));
        this.bookmarkedFlow = new MutableStateHolder(this.bookmarkedState);
        // Runs in viewModelScope on the scope dispatcher, so it is cancelled when the view model
        // is cleared.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), this.scope, null, new CoroutineBlock(this, null, 23), 2);
    }

    public final void toggleBookmark(Context context, String str, String str2) {
        AuthViewModel authViewModel = this.authManager;
        // A logged-out user is sent to login, and nothing is launched or tracked.
        if (!authViewModel.authorizationRepository.isUserLoggedIn()) {
            authViewModel.requireLogin(context, true);
            return;
        }
        // Computed before the launch from the state at the time of the call, so analytics gets the
        // value the toggle leads to; for example, it is false when str is already bookmarked.
        boolean shouldBookmark = !this.repository.isBookmarked(str);
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        CoroutineDispatcher coroutineContext = this.scope;
        // Works on str, not itemId, so the toggled item can differ from the one bookmarkedState
        // was seeded with.
        BookmarkViewModel2 save_or_remove_bookmark = new BookmarkViewModel2(this, str, context, null);
        CoroutineLauncher.launch(viewModelScope, coroutineContext, null, save_or_remove_bookmark, 2);
        PianoAnalytics pianoAnalytics = PianoAnalytics.INSTANCE;
        this.shareHelper.trackBookmark(context, shouldBookmark, str, str2, false);
    }
}
