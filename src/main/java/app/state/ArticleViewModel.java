/*
 * Holds the article screen's collaborators and an AppStartState flow, and runs one article load at
 * a time. loadArticle cancels any earlier load job and clears the second state field. It then
 * passes a MultiSuspendLambda for the requested string to d0_2.C with the view-model scope and the
 * io dispatcher. The returned job is kept in searchJob so the next call can cancel it.
 */
package app.state;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.analytics.PianoAnalytics;
import app.auth2.AuthViewModel;
import app.bookmarks.BookmarkViewModel;
import app.consent.ConsentViewModel;
import app.paywall.MultiSuspendLambda;
import app.purchase.PurchaseViewModel;

import com.prirador.live.util.helper.StartupHelper;
import com.prirador.shared.domain.repository.MetaRepository;
import com.prirador.shared.domain.repository.PaywallRepository;

import metering.MeteringViewModel;

import rk.d0_2;
import rk.n0_2;
import rk.n1_2;
import rk.u1_2;
import rk.x;

import flow.o1_2;
import flow.z0_2;

public final class ArticleViewModel extends ViewModel {
    public final AuthViewModel auth;
    public final BookmarkViewModel bookmarkViewModel;
    public final StartupHelper startupHelper;
    public final ConsentViewModel tracker;
    public final PurchaseViewModel featureFlags;
    public final MeteringViewModel consentManager;
    /**
     * Always the shared PianoAnalytics.INSTANCE, taken in the constructor rather than passed in.
     */
    public final PianoAnalytics session;
    public final PaywallRepository paywallRepository;
    public final MetaRepository metaRepository;
    public final x ioDispatcher;
    public final o1_2 uiState;
    public final z0_2 uiStateFlow;
    public boolean isActive;
    /**
     * Null until the first loadArticle call; afterwards it holds the job from the latest call.
     */
    public u1_2 searchJob;

    public ArticleViewModel(AuthViewModel authViewModel, BookmarkViewModel bookmarkViewModel, StartupHelper startupHelper, ConsentViewModel consentViewModel, PurchaseViewModel purchaseViewModel, MeteringViewModel meteringViewModel, PaywallRepository paywallRepository, MetaRepository metaRepository) {
        PianoAnalytics pianoAnalytics = PianoAnalytics.INSTANCE;
        yk.e dispatcher = n0_2.a;
        this.auth = authViewModel;
        this.bookmarkViewModel = bookmarkViewModel;
        this.startupHelper = startupHelper;
        this.tracker = consentViewModel;
        this.featureFlags = purchaseViewModel;
        this.consentManager = meteringViewModel;
        this.session = pianoAnalytics;
        this.paywallRepository = paywallRepository;
        this.metaRepository = metaRepository;
        this.ioDispatcher = dispatcher;
        // The initial state has the first field false and the second null.
        o1_2 createStateFlow = uk.q.c(new AppStartState(false, null));
        this.uiState = createStateFlow;
        this.uiStateFlow = new z0_2(createStateFlow);
    }

    public final void loadArticle(String str) {
        o1_2 mutableStateFlow;
        Object value;
        n1_2 job2 = this.searchJob;
        // On the first call there is no earlier job, so nothing is cancelled.
        if (job2 != null) {
            job2.cancel(null);
        }
        // State is updated, keeping the first field and clearing the second, in the same retry loop
        // as LaunchViewModel, and this happens before the new job starts.
        do {
            mutableStateFlow = this.uiState;
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.i(value, ((AppStartState) value).copy(((AppStartState) value).component1(), null)));
        // The job's block receives this view model, the requested string and the constant 22;
        // storing the result before returning lets a later call cancel this load.
        this.searchJob = d0_2.C(ViewModelKt.getViewModelScope(this), this.ioDispatcher, null, new MultiSuspendLambda(this, str, null, 22), 2);
    }
}
