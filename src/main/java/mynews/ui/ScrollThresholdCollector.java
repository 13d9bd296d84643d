/*
 * Collects visible-item indices and calls onLoadMore near the end of the list, using the item
 * count and flags captured at construction.
 */
package mynews.ui;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import flow.FlowCollector;

import kotlin.jvm.functions.Function0;

public final class ScrollThresholdCollector implements FlowCollector {
    public final int itemCount;
    public final boolean canLoadMore;
    public final boolean isLoading;
    public final Function0 onLoadMore;

    /**
     * Argument order differs from field order: the first argument is canLoadMore and the second is
     * itemCount.
     */
    public ScrollThresholdCollector(boolean z, int i, boolean z2, Function0 function0) {
        this.itemCount = i;
        this.canLoadMore = z;
        this.isLoading = z2;
        this.onLoadMore = function0;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int iIntValue = ((Number) obj).intValue();
        // Request more items once the visible index is within five items of the end
        if (this.canLoadMore && iIntValue >= this.itemCount - 5 && !this.isLoading) {
            // Example: itemCount 30 fires for index 25 and up when canLoadMore is true and
            // isLoading is false.
            this.onLoadMore.invoke();
        }
        return Unit.INSTANCE;
    }
}
