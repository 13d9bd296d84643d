/*
 * Content lambda for the topic screen. It receives padding, wraps a TopicListContent in a
 * pull-to-refresh container, and reports refreshing while uiState is REFRESHING. The refresh
 * callback handed to the container is remembered and rebuilt only when onRefresh changes. All
 * other stored fields flow unchanged into TopicListContent, together with the received padding.
 */
package app.topic.compose;

import android.content.Context;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.prirador.shared.domain.model.topic.TopicPage;

import app.topic2.LoadState;

import ui.common.compose.HbPullToRefreshContainerKt;

import java.util.List;

import kotlin.Unit;

public final class TopicScreenContent implements zh.q {
    public final LoadState uiState;
    public final zh.a_2 onRefresh;
    public final LazyListState listState;
    public final TopicPage topicPage;
    public final boolean isLoading;
    public final boolean showLoginPrompt;
    public final zh.a_2 onLoginClick;
    public final zh.l onTopicClick;
    public final zh.l onSearchClick;
    public final zh.l onBackClick;
    public final zh.a_2 onRetryClick;
    public final List topicItems;
    public final zh.a_2 onLoadMore;
    public final Context context;

    public TopicScreenContent(LoadState uiState, zh.a_2 onRefresh, LazyListState listState, TopicPage topicPage, boolean isLoading, boolean showLoginPrompt, zh.a_2 onLoginClick, zh.l onTopicClick, zh.l onSearchClick, zh.l onBackClick, zh.a_2 onRetryClick, List topicItems, zh.a_2 onLoadMore, Context context) {
        this.uiState = uiState;
        this.onRefresh = onRefresh;
        this.listState = listState;
        this.topicPage = topicPage;
        this.isLoading = isLoading;
        this.showLoginPrompt = showLoginPrompt;
        this.onLoginClick = onLoginClick;
        this.onTopicClick = onTopicClick;
        this.onSearchClick = onSearchClick;
        this.onBackClick = onBackClick;
        this.onRetryClick = onRetryClick;
        this.topicItems = topicItems;
        this.onLoadMore = onLoadMore;
        this.context = context;
    }

    @Override
    public final Object invoke(Object paddingObj, Object composerObj, Object changedObj) {
        PaddingValues paddingValues = (PaddingValues) paddingObj;
        Composer composer = (Composer) composerObj;
        // Unboxing throws if changedObj is null or not an Integer.
        int intValue = ((Integer) changedObj).intValue();
        paddingValues.getClass();
        // If the caller left the padding slot (bits 1–2) unset, the composer compares the padding
        // and records 4 when it differs or 2 when it matches.
        if ((intValue & 6) == 0) {
            intValue |= composer.changed(paddingValues) ? 4 : 2;
        }
        // Masking with 19 keeps bits 0, 1 and 4, and the body is skipped only when the result is
        // exactly 18. For example, 18 skips, while 19 (force bit) or 20 (padding changed) runs.
        if (composer.shouldExecute((intValue & 19) != 18, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1447351776, intValue, -1, "com.prirador.live.ui.topic.ui.compose.TopicScreen.<anonymous> (TopicScreen.kt:160)");
            }
            // Only REFRESHING turns the indicator on; every other LoadState passes false.
            boolean isRefreshing = this.uiState == LoadState.REFRESHING;
            // changed(onRefresh) keys the remembered callback. A new onRefresh instance, or the
            // first composition, creates a fresh wrapper; otherwise the cached one is reused.
            boolean changed = composer.changed(this.onRefresh);
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new androidx.navigation.internal.b_2(17, this.onRefresh);
                composer.updateRememberedValue(rememberedValue);
            }
            // The list content is passed as a remembered composable lambda, so the same lambda
            // object survives recompositions. A new TopicListContent is still built on each run of
            // this body.
            HbPullToRefreshContainerKt.pullToRefreshContainer((zh.a_2) rememberedValue, isRefreshing, null, ComposableLambdaKt.rememberComposableLambda(-1157143984, true, new TopicListContent(paddingValues, this.listState, this.topicPage, this.isLoading, this.showLoginPrompt, this.onLoginClick, this.onTopicClick, this.onSearchClick, this.onBackClick, this.onRetryClick, this.topicItems, this.onLoadMore, this.context, this.uiState), composer, 54), composer, 3072, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
