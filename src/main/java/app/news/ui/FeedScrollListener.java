/*
 * Tracks scrolling of the ressort list: scrolledDistance accumulates every dy, lastScrollPosition
 * advances only on downward steps above 20, and a visible fragment's pull-to-refresh offset is
 * reset to 0.
 */
package app.news.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.prirador.live.ui._common.PullToRefreshView;

public final class FeedScrollListener extends RecyclerView.OnScrollListener {
    public final RessortArticlesFragment fragment;

    public FeedScrollListener(RessortArticlesFragment ressortArticlesFragment) {
        this.fragment = ressortArticlesFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RessortArticlesFragment ressortArticlesFragment = this.fragment;
        // Checked before this call's dy is added: scrolled 100, last 100, dy 30 moves both to 130,
        // while dy 15 moves only scrolled.
        if (dy > 20 && ressortArticlesFragment.getScrolledDistance() >= ressortArticlesFragment.getLastScrollPosition()) {
            ressortArticlesFragment.setLastScrollPosition(ressortArticlesFragment.getLastScrollPosition() + dy);
        }
        if (this.fragment.isVisible()) {
            ((PullToRefreshView) this.fragment.getBinding().separator).offset = 0;
        }
        this.fragment.setScrolledDistance(this.fragment.getScrolledDistance() + dy);
    }
}
