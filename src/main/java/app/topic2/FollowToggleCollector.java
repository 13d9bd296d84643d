/*
 * Handles the Resource result of a follow or unfollow request for one topic shown by
 * TopicsViewModel. On success it stores the flipped follow flag in the TopicScreenState flow and,
 * when Piano analytics is enabled, tracks a click event naming the topic and whether it was added
 * or deleted. On error it maps the ServerError ordinal to a German message set on the
 * NavigationViewModel or to a paywall dialog, then logs the failed action. isFollowing holds the
 * follow state before the request, and both branches take their wording from it.
 */
package app.topic2;

import android.content.Context;

import app.analytics.AnalyticsTracker;
import app.analytics.PianoAnalytics;

import app.dialogs.PaywallDialogAction;

import app.drawer.NavigationViewModel;

import app.errors.ServerError;

import app.paywall.DialogConfig;

import com.prirador.shared.domain.model.Resource;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import flow.FlowCollector;
import flow.o1_2;

public final class FollowToggleCollector implements FlowCollector {
    public final TopicsViewModel viewModel;
    public final Context context;
    public final String topicTitle;
    /**
     * Follow state before the request. True means the request was an unfollow.
     */
    public final boolean isFollowing;

    public FollowToggleCollector(TopicsViewModel topicsViewModel, Context context, String str, boolean z) {
        this.viewModel = topicsViewModel;
        this.context = context;
        this.topicTitle = str;
        this.isFollowing = z;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Resource resource = (Resource) obj;
        TopicsViewModel topicsViewModel = this.viewModel;
        NavigationViewModel navigationViewModel = topicsViewModel.messages;
        o1_2 mutableStateFlow = topicsViewModel.state;
        Context context = this.context;
        if (resource instanceof Resource.Success) {
            // followed is the opposite of the value read before the request, the action the
            // server performed, so a retry writes the same value.
            boolean wasFollowed = this.isFollowing;
            boolean followed = !wasFollowed;
            Object value;
            // Rebuilds the copy from a fresh read until the call on the state returns true.
            while (!mutableStateFlow.i(value = mutableStateFlow.getValue(),
                    TopicScreenState.copy((TopicScreenState) value, 0, null, null, false, null, followed, 191))) {}
            String str = this.topicTitle;
            if (PianoAnalytics.enabled) {
                AnalyticsTracker analyticsTracker = (AnalyticsTracker) PianoAnalytics.getTracker(context, null);
                Pair page = new Pair("page", aj.e.k("themen.", str, " | subcategory"));
                Pair classification = new Pair("event_classification", "themen");
                // The label group is add when the topic was not followed before and delete
                // otherwise. For example, isFollowing false gives add.
                analyticsTracker.trackEvent("click.action", kh.i0_2.t(page, classification, new Pair("event_label_group", !wasFollowed ? "add" : "delete"), new Pair("event_label_detail", str)));
            }
        } else if (resource instanceof Resource.Error) {
            Resource.Error error = (Resource.Error) resource;
            // Ordinals 0, 1, 2 and 4 share the generic server message, 3 opens the paywall dialog
            // and 5 shows the no-connection message. Any other ordinal returns null without
            // logging.
            switch (((ServerError) error.getError()).ordinal()) {
                case 0:
                case 1:
                case 2:
                case 4:
                    navigationViewModel.setTitle("Es ist ein Server-Fehler aufgetreten, bitte versuchen Sie es später erneut.");
                    break;
                case 3:
                    topicsViewModel.notifications.showDialog(new PaywallDialogAction(new DialogConfig()));
                    break;
                case 5:
                    navigationViewModel.setTitle("Es gibt keine Verbindung zum Internet, bitte versuchen Sie es später erneut.");
                    break;
                default:
                    qm.m0_2.p();
                    return null;
            }
            // The log names the attempted action, so isFollowing true logs unfollow.
            String action = this.isFollowing ? "unfollow" : "follow";
            wn.e.a.e("Failed to " + action + " topic: " + error.getError());
        } else {
            // A resource that is neither Success nor Error returns null instead of Unit.
            qm.m0_2.p();
            return null;
        }
        return Unit.INSTANCE;
    }
}
