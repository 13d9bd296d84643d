/*
 * Collects visible-item indices and calls onLoadMore when an index comes within five items of the
 * end of a list while no load is running. Kind 0 treats source as a List and needs it non-empty.
 * Any other kind treats source as TopicsScreenState, measures its articles and also needs
 * canLoadMoreArticles.
 */
package mynews.ui;

import app.topic2.TopicsScreenState;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import flow.FlowCollector;

import kotlin.jvm.functions.Function0;

public final class ListThresholdCollector implements FlowCollector {
    public final int kind;
    public final Object source;
    public final boolean isLoading;
    public final Function0 onLoadMore;

    public ListThresholdCollector(Object obj, boolean z, Function0 function0, int i) {
        this.kind = i;
        this.source = obj;
        this.isLoading = z;
        this.onLoadMore = function0;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                int iIntValue = ((Number) obj).intValue();
                int size = ((List) this.source).size();
                // Example: size 20 triggers for index 15 or later.
                if (size > 0 && iIntValue >= size - 5 && !this.isLoading) {
                    this.onLoadMore.invoke();
                }
                return Unit.INSTANCE;
            default:
                int iIntValue2 = ((Number) obj).intValue();
                TopicsScreenState topicsScreenState = (TopicsScreenState) this.source;
                List list = topicsScreenState.articles;
                // A null articles list counts as size 0, so any index of -5 or more passes the
                // index check.
                int size2 = list != null ? list.size() : 0;
                if (topicsScreenState.canLoadMoreArticles && iIntValue2 >= size2 - 5 && !this.isLoading) {
                    this.onLoadMore.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
