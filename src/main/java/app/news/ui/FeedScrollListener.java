package app.news.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.prirador.live.ui._common.PullToRefreshView;

public final class FeedScrollListener extends RecyclerView.OnScrollListener {
    public final RessortArticlesFragment fragment;

    public FeedScrollListener(RessortArticlesFragment ressortArticlesFragment) {
        this.fragment = ressortArticlesFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        RessortArticlesFragment ressortArticlesFragment = this.fragment;
        // Runs before totalScroll is updated, so it compares against the previous total. The
        // marker grows only by scrolls above 20 px, once the total has reached it.
        if (i2 > 20 && ressortArticlesFragment.getScrolledDistance() >= ressortArticlesFragment.getLastScrollPosition()) {
            ressortArticlesFragment.setLastScrollPosition(ressortArticlesFragment.getLastScrollPosition() + i2);
        }
        if (this.fragment.isVisible()) {
            ((PullToRefreshView) this.fragment.getBinding().separator).offset = 0;
        }
        this.fragment.setScrolledDistance(this.fragment.getScrolledDistance() + i2);
    }
}
