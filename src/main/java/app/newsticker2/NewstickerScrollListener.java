/*
 * On every scroll event, clears the pull-to-refresh view's pull count. It then tells the list's
 * adapter which item is the first fully visible one, so the adapter can update its time display.
 */
package app.newsticker2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirador.live.ui._common.PullToRefreshView;
import com.prirador.live.ui.newsticker.ui.NewstickerFragment;

import app.newsticker.NewsTickerAdapter;

public final class NewstickerScrollListener extends RecyclerView.OnScrollListener {
    public final NewstickerFragment fragment;

    public NewstickerScrollListener(NewstickerFragment newstickerFragment) {
        super();
        this.fragment = newstickerFragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Throws if recyclerView is null, before the super call runs.
        recyclerView.getClass();
        super.onScrolled(recyclerView, dx, dy);
        
        // Reset pull-to-refresh counter
        PullToRefreshView pullToRefreshView = (PullToRefreshView) this.fragment.binding.e;
        pullToRefreshView.pullCount = 0;

        // Get visible positions and update time display
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ((RecyclerView) this.fragment.binding.k_2).getLayoutManager();
        // Fails fast if the list has no layout manager; a layout manager that is not linear
        // already fails the cast above.
        linearLayoutManager.getClass();
        int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        
        // -1 means no item is fully visible, for example in an empty list, so the adapter is left
        // unchanged.
        if (firstCompletelyVisibleItemPosition != -1) {
            RecyclerView.Adapter adapter = ((RecyclerView) this.fragment.binding.k_2).getAdapter();
            // The adapter must be set and must be a NewsTickerAdapter, or this throws.
            adapter.getClass();
            ((NewsTickerAdapter) adapter).updateTimeDisplay(firstCompletelyVisibleItemPosition);
        }
    }
}
