/*
 * Reacts to the result of a follow or unfollow request for one topic. A success flips the topic's
 * followed flag in the all, searched, followed and hot lists of TopicsScreenState. It then sends a
 * click analytics event when analytics is enabled, and finally refreshes the topics through
 * MyNewsViewModel.refreshTopics. Errors are mapped by ServerError ordinal to a paywall dialog, a
 * server-error message, or the no-connection message with an offline flag update. The state change
 * happens before the refresh, so the list reflects the new flag while the refresh is still
 * running.
 */
package app.topic2;

import android.content.Context;

import app.analytics.AnalyticsManager;
import app.analytics.AnalyticsTracker;
import app.dialogs.PaywallDialogAction;
import app.errors.ServerError;
import app.messages.Messenger;
import app.paywall.DialogConfig;
import app.ui.common.AppUtils;

import com.prirador.live.data.models.content.TopicVO;
import com.prirador.shared.domain.model.Resource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kh.i0_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

import qm.m0_2;

import state.StateOwner;

import topics.TopicCategory;

import flow.o1_2;

public final class TopicFollowHandler implements FlowCollector {
    /**
     * State of the topic before the request: true means the request was an unfollow. The new flag
     * is its negation, and the analytics label is "delete" instead of "add".
     */
    public final boolean isFollowing;
    public final MyNewsViewModel viewModel;
    public final Context context;
    public final TopicVO topic;
    /**
     * Passed to AnalyticsTracker.pageFor, whose e value becomes the event's page entry.
     */
    public final TopicCategory trackingPage;

    public TopicFollowHandler(boolean isFollowing, MyNewsViewModel viewModel, Context context, TopicVO topic,
            TopicCategory trackingPage) {
        this.isFollowing = isFollowing;
        this.viewModel = viewModel;
        this.context = context;
        this.topic = topic;
        this.trackingPage = trackingPage;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Resource resource = (Resource) value;
        MyNewsViewModel viewModel = this.viewModel;
        Messenger messenger = viewModel.messenger;
        o1_2 uiState = viewModel.uiState;
        boolean isSuccess = resource instanceof Resource.Success;
        Unit unit = Unit.INSTANCE;
        boolean isFollowing = this.isFollowing;
        if (isSuccess) {
            // Every list is toggled from the state read in this pass, and i must accept the copy.
            // If another write wins, all four lists are recomputed from the newer state.
            boolean follow = !isFollowing;
            Object expected;
            TopicsScreenState state;
            ArrayList allTopics;
            ArrayList searchedTopics;
            ArrayList followedTopics;
            ArrayList hotTopics;
            TopicVO topic;
            // Toggles the topic's followed flag in every list of the screen state.
            do {
                expected = uiState.getValue();
                state = (TopicsScreenState) expected;
                List currentAll = state.allTopics;
                topic = this.topic;
                allTopics = StateOwner.toggleTopic(topic.getId(), follow, currentAll);
                List currentSearched = state.searchedTopicsByWord;
                searchedTopics = StateOwner.toggleTopic(topic.getId(), follow, currentSearched);
                List currentFollowed = state.followedTopics;
                followedTopics = StateOwner.toggleTopic(topic.getId(), follow, currentFollowed);
                List currentHot = state.hotTopics;
                hotTopics = StateOwner.toggleTopic(topic.getId(), follow, currentHot);
            } while (!uiState.i(expected,
                    TopicsScreenState.copy$default(state, allTopics, searchedTopics, followedTopics, null, null, null,
                    hotTopics, null, false, false, false, false, false, false, false, false, false, false, false,
                    false, false, false, 4194232)));
            // The title is read from the topic stored on the handler, and a null title is sent to
            // analytics as an empty string.
            String title = topic.getTitle();
            if (title == null) {
                title = "";
            }
            Context context = this.context;
            // Tracking is skipped entirely while AnalyticsManager.enabled is false. The refresh
            // below still runs in that case.
            if (AnalyticsManager.enabled) {
                AnalyticsTracker tracker = (AnalyticsTracker) AnalyticsManager.getTracker(context, null);
                jh.j classification = u3.b_2.h(tracker, "event_classification", "themen");
                Map map = i0_2.u(classification, new jh.j("event_label_group", !isFollowing ? "add" : "delete"),
                        new jh.j("event_label_detail", title), new jh.j("event_placement", "themen-buehne"));
                map.put("page", (String) AnalyticsTracker.pageFor(trackingPage).e);
                tracker.sendEvent("click.action", i0_2.A(map));
            }
            // The refresh runs only after a success. If it suspends, the COROUTINE_SUSPENDED
            // marker is returned so the caller's coroutine resumes later. Otherwise the handler
            // completes with Unit.
            Object result = MyNewsViewModel.refreshTopics(viewModel, continuation);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
            return unit;
        }
        if (resource instanceof Resource.Error) {
            Resource.Error error = (Resource.Error) resource;
            // Ordinal 3 opens a paywall dialog. Ordinals 0 to 2 and 4 show the server-error
            // message. Ordinal 5 passes false to AppUtils.updateFlag and shows the no-connection
            // message. Any other ordinal returns null without the failure message.
            int ordinal = ((ServerError) error.getError()).ordinal();
            if (ordinal != 0 && ordinal != 1 && ordinal != 2) {
                if (ordinal == 3) {
                    viewModel.navigator.showDialog(new PaywallDialogAction(new DialogConfig()));
                } else if (ordinal != 4) {
                    if (ordinal != 5) {
                        m0_2.p();
                        return null;
                    }
                    AppUtils.updateFlag(uiState, false);
                    messenger.setTitle("Es gibt keine Verbindung zum Internet, bitte versuchen Sie es sp\u00e4ter erneut.");
                } else {
                    messenger.setTitle("Es ist ein Server-Fehler aufgetreten, bitte versuchen Sie es sp\u00e4ter erneut.");
                }
            } else {
                messenger.setTitle("Es ist ein Server-Fehler aufgetreten, bitte versuchen Sie es sp\u00e4ter erneut.");
            }
            // The verb reflects the attempted request: "unfollow" when the topic was followed, so
            // a failed unfollow reads as "Failed to unfollow topic".
            wn.e.a.e("Failed to " + (isFollowing ? "unfollow" : "follow") + " topic: " + error.getError());
            return unit;
        }
        // A resource that is neither Success nor Error ends here with null.
        m0_2.p();
        return null;
    }
}
