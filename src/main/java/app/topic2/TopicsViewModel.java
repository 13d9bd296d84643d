/*
 * Holds the state of one topic screen and starts its page loads. The state flow is created from a
 * fresh TopicScreenState and is read both directly and through uiState. PageLoadCollector and
 * FollowToggleCollector write their results into it. loadTopics uses page, canPaginate and status
 * to decide whether a request may start. It then writes the new status and hands a fetch task to a
 * call with the view-model scope and dispatcher.
 */
package app.topic2;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.analytics.PianoAnalytics;

import app.auth2.AuthViewModel;

import app.capping.ContentCacheRepository;

import app.dialogs.DialogViewModel;

import app.drawer.NavigationViewModel;

import flow.o1_2;
import flow.z0_2;

public final class TopicsViewModel extends ViewModel {
    public final AuthViewModel authViewModel;
    /**
     * FollowToggleCollector sets its error texts here through setTitle.
     */
    public final NavigationViewModel messages;
    public final DialogViewModel notifications;
    public final rk.x dispatcher;
    public final o1_2 state;
    public final z0_2 uiState;
    public final ContentCacheRepository repository;
    public final PianoAnalytics tracker;
    public final String topicName;
    /**
     * topicSlug and then topicName are the fallbacks for the tracked page title when a loaded page
     * has an empty title.
     */
    public final String topicSlug;

    public TopicsViewModel(ContentCacheRepository contentCacheRepository, String str, String str2, AuthViewModel authViewModel, NavigationViewModel navigationViewModel, DialogViewModel dialogViewModel, rk.x dispatcher) {
        PianoAnalytics pianoAnalytics = PianoAnalytics.INSTANCE;
        this.repository = contentCacheRepository;
        this.tracker = pianoAnalytics;
        this.topicName = str;
        this.topicSlug = str2;
        this.authViewModel = authViewModel;
        this.messages = navigationViewModel;
        this.notifications = dialogViewModel;
        this.dispatcher = dispatcher;
        this.state = uk.q.c(new TopicScreenState());
        this.uiState = new z0_2(this.state);
    }

    /**
     * z is the refresh flag.
     */
    public final void loadTopics(Context context, boolean z) {
        z0_2 stateHolder = this.uiState;
        int i = ((TopicScreenState) stateHolder.d.getValue()).page;
        // page 1 means no page has loaded yet, since PageLoadCollector raises page after each
        // success.
        boolean z2 = i == 1;
        boolean zCanPaginate = ((TopicScreenState) stateHolder.d.getValue()).canPaginate;
        o1_2 mutableStateFlow = this.state;
        // A new request only starts when idle, after an error or on refresh
        boolean canStart = ((TopicScreenState) mutableStateFlow.getValue()).status == LoadState.IDLE || ((TopicScreenState) mutableStateFlow.getValue()).status == LoadState.ERROR || z;
        // Example: page 3 with canPaginate false and status IDLE starts nothing. Page 1 starts
        // whenever the status is IDLE or ERROR. A refresh skips the status check but still needs
        // page 1 or canPaginate.
        if ((z2 || zCanPaginate) && canStart) {
            // Refresh takes precedence over first load, which takes precedence over pagination.
            LoadState loadState = z ? LoadState.REFRESHING : z2 ? LoadState.LOADING : LoadState.PAGINATING;
            TopicScreenState value;
            while (!mutableStateFlow.i(value = (TopicScreenState) mutableStateFlow.getValue(),
                    value.copy(value.getPage(), value.getCanPaginate(), value.getData(), value.getTeasers(), value.isIntroExpanded(), loadState, value.isFollowed(), value.isPageTracked()))) {}
            // The task gets the page read before the status write, plus the first-page flag and
            // context.
            rk.d0_2.C(ViewModelKt.getViewModelScope(this), this.dispatcher, null, new TopicsViewModel$fetchTopics$1(this, i, z2, context, null), 2);
        }
    }
}
