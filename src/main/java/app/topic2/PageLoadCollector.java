/*
 * Applies one loaded TopicPage, or its absence, to the TopicsViewModel state. A non-null page
 * either replaces the teasers (first page) or is combined with the current ones. The first time on
 * a screen, it marks the state tracked and sends a Piano page view. It then stores the page,
 * teasers, incremented page number and IDLE status. A null page sets ERROR for the first page and
 * PAGINATION_EXHAUST for later ones. loadTopics accepts neither PAGINATION_EXHAUST nor LOADING for
 * a new request, so after exhaustion only a refresh starts one.
 */
package app.topic2;

import android.content.Context;

import app.analytics.AnalyticsTracker;
import app.analytics.PianoAnalytics;

import com.prirador.shared.domain.model.topic.TopicPage;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import flow.FlowCollector;
import flow.o1_2;

import util.PairHelper;

public final class PageLoadCollector implements FlowCollector {
    public final CoroutineScope scope;
    /**
     * True when the request was for page 1. It decides replace versus combine and which failure
     * status to set.
     */
    public final boolean isFirstPage;
    public final TopicsViewModel viewModel;
    public final Context context;

    public PageLoadCollector(CoroutineScope coroutineScope, boolean z, TopicsViewModel topicsViewModel, Context context) {
        this.scope = coroutineScope;
        this.isFirstPage = z;
        this.viewModel = topicsViewModel;
        this.context = context;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        TopicPage topicPage = (TopicPage) obj;
        TopicsViewModel topicsViewModel = this.viewModel;
        o1_2 mutableStateFlow = topicsViewModel.state;
        boolean z = this.isFirstPage;
        if (topicPage != null) {
            List teasers;
            if (z) {
                teasers = topicPage.getTeaser();
            } else {
                // Reads teasers from the state flow rather than the page, so teasers from earlier
                // pages stay in the list.
                Collection current = (Collection) ((TopicScreenState) mutableStateFlow.getValue()).teasers;
                teasers = kh.v_2.F0((Iterable) topicPage.getTeaser(), current);
            }
            // isTracked is read through uiState before the flag is written below.
            TopicScreenState topicScreenState = (TopicScreenState) topicsViewModel.uiState.d.getValue();
            String title = topicPage.getTitle();
            Context activityContext = this.context;
            // The page view is only tracked once per screen
            if (!topicScreenState.isTracked) {
                Object value;
                // The tracked flag is written before the event is sent, so later pages on this
                // screen skip tracking.
                while (!mutableStateFlow.i(value = mutableStateFlow.getValue(),
                        TopicScreenState.copy((TopicScreenState) value, 0, null, null, false, null, true, 127))) {}
                // Title fallback order: page title if not empty, then topicSlug, then topicName,
                // then an empty string. For example, an empty page title with a slug set uses the
                // slug.
                if (title.length() == 0) {
                    title = null;
                }
                if (title == null) {
                    title = topicsViewModel.topicSlug;
                    if (title == null) {
                        title = topicsViewModel.topicName;
                        if (title == null) {
                            title = "";
                        }
                    }
                }
                if (PianoAnalytics.enabled) {
                    Pair[] pairs = new Pair[3];
                    AnalyticsTracker analyticsTracker = (AnalyticsTracker) PianoAnalytics.getTracker(activityContext, null);
                    pairs[0] = PairHelper.checkedPair(analyticsTracker, "content_classification", "free");
                    pairs[1] = new Pair("page", aj.e.k("themen.", title, " | subcategory"));
                    pairs[2] = new Pair("page_type", "subcategory");
                    Map map = kh.i0_2.t(pairs);
                    // The page_category, site_level2 and content_view pairs form one map. The
                    // classification, page and page_type pairs form the other.
                    AnalyticsTracker.trackPageView(analyticsTracker,
                            kh.i0_2.t(new Pair("page_category", "themen"), new Pair("site_level2", "hb_app"),
                            new Pair("content_view", "fullview")), map, 9);
                }
            }
            Object value;
            TopicScreenState topicScreenState2;
            do {
                value = mutableStateFlow.getValue();
                topicScreenState2 = (TopicScreenState) value;
            } while (!mutableStateFlow.i(value, TopicScreenState.copy(topicScreenState2, topicScreenState2.page + 1, topicPage, teasers, false, LoadState.IDLE, false, 208)));
        } else {
            // ERROR lets loadTopics retry the first page. PAGINATION_EXHAUST blocks further pages
            // unless refreshing.
            LoadState loadState = z ? LoadState.ERROR : LoadState.PAGINATION_EXHAUST;
            Object value;
            while (!mutableStateFlow.i(value = mutableStateFlow.getValue(),
                    TopicScreenState.copy((TopicScreenState) value, 0, null, null, false, loadState, false, 223))) {}
        }
        return Unit.INSTANCE;
    }
}
