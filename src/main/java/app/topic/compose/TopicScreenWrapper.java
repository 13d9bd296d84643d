/*
 * Restart body for TopicScreenKt.TopicScreenContent. It stores every argument of one call plus its
 * two changed words, and when invoked with a composer it calls the composable again with the same
 * values. The first changed word gets bit 0 set so the rerun recomposes instead of skipping, and
 * both words pass through updateChangedFlags before use.
 */
package app.topic.compose;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.prirador.shared.domain.model.topic.TopicPage;

import app.topic.ListModel;

import java.util.List;

import kotlin.Unit;

public final class TopicScreenWrapper implements zh.p_2 {
    public final TopicPage topicPage;
    public final List topics;
    public final boolean isLoading;
    public final LazyListState listState;
    public final ListModel.ListItemModel uiState;
    public final boolean isRefreshing;
    public final zh.a_2 onLoginClick;
    public final zh.a_2 onRegisterClick;
    public final zh.l onSearchClick;
    public final zh.l onDismiss;
    public final zh.l onTopicClick;
    public final zh.a_2 onRetryClick;
    public final zh.l onLoadMore;
    public final zh.l onRefresh;
    public final zh.a_2 onFirstAction;
    public final int changed;
    public final int changed1;

    public TopicScreenWrapper(TopicPage topicPage, List topics, boolean isLoading, LazyListState listState, ListModel.ListItemModel uiState, boolean isRefreshing, zh.a_2 onLoginClick, zh.a_2 onRegisterClick, zh.l onSearchClick, zh.l onDismiss, zh.l onTopicClick, zh.a_2 onRetryClick, zh.l onLoadMore, zh.l onRefresh, zh.a_2 onFirstAction, int changed, int changed1) {
        this.topicPage = topicPage;
        this.topics = topics;
        this.isLoading = isLoading;
        this.listState = listState;
        this.uiState = uiState;
        this.isRefreshing = isRefreshing;
        this.onLoginClick = onLoginClick;
        this.onRegisterClick = onRegisterClick;
        this.onSearchClick = onSearchClick;
        this.onDismiss = onDismiss;
        this.onTopicClick = onTopicClick;
        this.onRetryClick = onRetryClick;
        this.onLoadMore = onLoadMore;
        this.onRefresh = onRefresh;
        this.onFirstAction = onFirstAction;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // The second argument is unboxed only as a check: it throws on null or a non-Integer, and
        // its value is ignored in favour of the stored words.
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Arguments are forwarded in stored order, so the constructor order must match
        // TopicScreenContent's parameter list. Swapping two callbacks of the same type would still
        // compile but wire them to the wrong actions.
        TopicScreenKt.TopicScreenContent(this.topicPage, this.topics, this.isLoading, this.listState, this.uiState, this.isRefreshing, this.onLoginClick, this.onRegisterClick, this.onSearchClick, this.onDismiss, this.onTopicClick, this.onRetryClick, this.onLoadMore, this.onRefresh, this.onFirstAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
