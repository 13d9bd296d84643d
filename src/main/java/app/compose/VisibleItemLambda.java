package app.compose;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListState;

import kh.v_2;

import zh.a_2;

/**
 * Reads the visible items of a {@link LazyListState}.
 *
 * <p>The {@code kind} int selects the body:
 * <ul>
 *   <li><b>0</b>: whether the picked visible item lies within the last
 *       three items of the list.</li>
 *   <li><b>1</b> and others: index of the picked visible item, or
 *       {@code null} if there is none.</li>
 * </ul>
 */
public final class VisibleItemLambda implements a_2 {

    /**
     * Picks the body in invoke(); 0 is the load-more test, and every other value returns the
     * picked item's index.
     */
    public final int kind;
    public final LazyListState listState;

    public VisibleItemLambda(LazyListState listState, int kind) {
        this.listState = listState;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                LazyListItemInfo lastVisibleItem =
                    (LazyListItemInfo) v_2.x0(
                        this.listState.getLayoutInfo().getVisibleItemsInfo());
                // With 20 items the threshold is 17, so indices 17 to 19 give true. With fewer
                // than 3 items the threshold is negative and any picked item qualifies. No picked
                // item gives false.
                boolean shouldLoadMore =
                    lastVisibleItem != null
                        && lastVisibleItem.getIndex()
                            >= this.listState.getLayoutInfo().getTotalItemsCount() - 3;
                return shouldLoadMore;
            }
            case 1: {
                LazyListItemInfo firstVisibleItem =
                    (LazyListItemInfo) v_2.x0(
                        this.listState.getLayoutInfo().getVisibleItemsInfo());
                // Returns a boxed Integer or null, so callers must handle null.
                return firstVisibleItem != null ? firstVisibleItem.getIndex() : null;
            }
            // Kind 2 and any other value run the same body as kind 1.
            case 2:
            default: {
                LazyListItemInfo firstVisibleItem =
                    (LazyListItemInfo) v_2.x0(
                        this.listState.getLayoutInfo().getVisibleItemsInfo());
                return firstVisibleItem != null ? firstVisibleItem.getIndex() : null;
            }
        }
    }
}
