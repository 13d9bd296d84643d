/*
 * Reacts to the result of a follow or unfollow request made from an article context. Its error
 * handling matches the plain follow handler ordinal for ordinal. A success flips the topic's
 * followed flag in the all, searched, followed and hot lists of TopicsScreenState. When analytics
 * is enabled, it then sends a click event whose page string is built from the optional article.
 * Unlike the plain follow handler, it does not refresh the topics after a success.
 */
package app.topic2;

import android.content.Context;

import app.analytics.AnalyticsManager;
import app.analytics.AnalyticsTracker;
import app.dialogs.DialogViewModel;
import app.dialogs.PaywallDialogAction;
import app.errors.ServerError;
import app.messages.Messenger;
import app.paywall.DialogConfig;
import app.ui.common.AppUtils;

import com.prirador.live.data.models.content.TopicVO;
import com.prirador.shared.domain.model.Resource;
import com.prirador.shared.domain.model.article.ArticleType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kh.i0_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import qm.m0_2;

import state.StateOwner;

import flow.o1_2;

public final class TopicFollowTrackingHandler implements FlowCollector {
    public final boolean isFollowing;
    public final MyNewsViewModel viewModel;
    public final Context context;
    public final TopicVO topic;
    /**
     * The article the follow came from, or null. Null produces the "not set" section and the
     * "search page" title in the tracked page string.
     */
    public final ArticleType article;

    public TopicFollowTrackingHandler(boolean isFollowing, MyNewsViewModel viewModel, Context context, TopicVO topic,
            ArticleType article) {
        this.isFollowing = isFollowing;
        this.viewModel = viewModel;
        this.context = context;
        this.topic = topic;
        this.article = article;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Resource resource = (Resource) value;
        MyNewsViewModel viewModel = this.viewModel;
        Messenger messenger = viewModel.messenger;
        o1_2 uiState = viewModel.uiState;
        boolean isSuccess = resource instanceof Resource.Success;
        // True means the request was an unfollow. It selects the "unfollow" wording in the failure
        // message and the "delete" analytics label.
        boolean isFollowing = this.isFollowing;
        if (!isSuccess) {
            if (!(resource instanceof Resource.Error)) {
                m0_2.p();
                return null;
            }
            Resource.Error error = (Resource.Error) resource;
            int ordinal = ((ServerError) error.getError()).ordinal();
            // Ordinal 3 opens a paywall dialog. Ordinals 0 to 2 and 4 show the server-error
            // message. Ordinal 5 passes false to AppUtils.updateFlag and shows the no-connection
            // message. Any other ordinal returns null before the failure message.
            if (ordinal != 0 && ordinal != 1 && ordinal != 2) {
                if (ordinal == 3) {
                    DialogViewModel navigator = viewModel.navigator;
                    DialogConfig config = new DialogConfig();
                    navigator.showDialog(new PaywallDialogAction(config));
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
            wn.e.a.e("Failed to " + (isFollowing ? "unfollow" : "follow") + " topic: " + error.getError());
        } else {
            // All four lists are toggled from one snapshot and written together. If i rejects the
            // write, the loop recomputes them from the newer state.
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
            String title = topic.getTitle();
            if (title == null) {
                title = "";
            }
            Context context = this.context;
            if (AnalyticsManager.enabled) {
                AnalyticsTracker tracker = (AnalyticsTracker) AnalyticsManager.getTracker(context, null);
                ArticleType article = this.article;
                String ressort;
                String section;
                // Locale.ROOT makes the lowercasing independent of the device language. A ressort
                // of "Politik" becomes "politik", and a missing article or ressort gives "not
                // set".
                if (article != null && (ressort = article.getRessort()) != null) {
                    Locale locale = Locale.ROOT;
                    section = ressort.toLowerCase(locale);
                } else {
                    section = "not set";
                }
                String pageTitle;
                // A null article or a null article title both fall back to "search page".
                if (article == null || (pageTitle = article.getTitle()) == null) {
                    pageTitle = "search page";
                }
                // String concatenation turns a null cmsId or a null article into the text "null".
                // A null article therefore yields "not set.search page | null | content". An
                // article with ressort "Sport", title "Finale" and cmsId 42 yields "sport.Finale |
                // 42 | content".
                String page = section + "." + pageTitle + " | " + (article != null ? article.getCmsId() : null)
                        + " | content";
                jh.j pagePair = new jh.j("page", page);
                jh.j classification = new jh.j("event_classification", "themen");
                String action = !isFollowing ? "add" : "delete";
                // The label group is "add" when the topic was not followed before the request and
                // "delete" otherwise. A null topic title is sent as an empty string.
                tracker.sendEvent("click.action",
                        i0_2.t(pagePair, classification, new jh.j("event_label_group", action),
                                new jh.j("event_label_detail", title)));
            }
        }
        // Unit is returned for success and for ordinals 0 to 5; only the early exits return null.
        return Unit.INSTANCE;
    }
}
