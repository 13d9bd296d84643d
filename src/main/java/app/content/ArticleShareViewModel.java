/*
 * A ViewModel for article sharing. a launches a SuspendTask in viewModelScope on the default
 * dispatcher, passing the activity, two strings and a localized server-error message. b sends a
 * share-click analytics event, but only when tracking is enabled. The tracker and the dispatcher
 * are fixed singletons rather than constructor arguments.
 */
package app.content;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.analytics.AnalyticsTracker;
import app.analytics.PianoAnalytics;
import app.dialogs.DialogViewModel;
import app.drawer.NavigationViewModel;
import app.signature.AdSdkResolver;

import collections.MapUtils;

import com.prirador.live.R;
import com.prirador.live.util.helper.ShareHelper;
import com.prirador.shared.data.local.PreferencesDataSource;
import com.prirador.shared.domain.repository.ArticleRepository;

import concurrency.CoroutineDispatcher;
import concurrency.CoroutineLauncher;
import concurrency.DispatcherMain;

import lang.Pair2;

import schedulers.DefaultDispatcher;

public final class ArticleShareViewModel extends ViewModel {

    public final ShareHelper shareHelper;

    /**
     * Holds the DialogViewModel passed in as analyticsTracker.
     */
    public final DialogViewModel analytics;

    /**
     * Always PianoAnalytics.INSTANCE, whatever is injected.
     */
    public final PianoAnalytics tracker;

    public final ArticleRepository articleRepository;

    public final PreferencesDataSource preferences;

    public final NavigationViewModel navigation;

    /**
     * Always DispatcherMain.dispatcher, so the coroutine started by a runs there.
     */
    public final CoroutineDispatcher coroutineScope;

    public ArticleShareViewModel(ShareHelper shareHelper, DialogViewModel analyticsTracker, ArticleRepository articleRepository, PreferencesDataSource preferencesDataSource, NavigationViewModel navigation) {
        PianoAnalytics pianoAnalytics = PianoAnalytics.INSTANCE;
        DefaultDispatcher defaultDispatcher = DispatcherMain.dispatcher;
        this.shareHelper = shareHelper;
        this.analytics = analyticsTracker;
        this.tracker = pianoAnalytics;
        this.articleRepository = articleRepository;
        this.preferences = preferencesDataSource;
        this.navigation = navigation;
        this.coroutineScope = defaultDispatcher;
    }

    public final void a(FragmentActivity activity, String str, String str2) {
        // The error text is read from the activity's resources before launch and handed to the
        // task.
        String string = activity.getString(R.string.dialog_error_server_detail);
        // The task is tied to viewModelScope, so it is cancelled when the ViewModel is cleared.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), this.coroutineScope, null, new SuspendTask(this, str, activity, str2, string, null), 2);
    }

    public final void b(Context context, String str) {
        // When tracking is off, no tracker is built and no event is sent.
        if (!PianoAnalytics.trackingEnabled) {
            return;
        }
        Pair2[] pairs = new Pair2[4];
        AnalyticsTracker analyticsTracker = (AnalyticsTracker) PianoAnalytics.buildTracker(context, null);
        // The first pair comes from AdSdkResolver.pairOf with the tracker. The other three are
        // fixed labels, with str as the detail label.
        pairs[0] = AdSdkResolver.pairOf(analyticsTracker, "event_classification", "share");
        pairs[1] = new Pair2("event_label_group", "teilen");
        pairs[2] = new Pair2("event_label_detail", str);
        pairs[3] = new Pair2("event_placement", "toolbar");
        analyticsTracker.trackEvent("click.action", MapUtils.mapOf(pairs));
    }
}
