package app.news.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.prirador.live.ui.renteza.RentezaFragment;

public final class RentezaScrollListener extends RecyclerView.OnScrollListener {
    public final RessortArticlesFragment fragment;

    public RentezaScrollListener(RessortArticlesFragment ressortArticlesFragment) {
        this.fragment = ressortArticlesFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        boolean isMoving = true;
        // Ressort swiping is enabled only while the list is idle. Dragging or settling
        // disables it, and nothing happens without a renteza fragment.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            isMoving = false;
        }
        RentezaFragment rentezaFragment = this.fragment.getRentezaFragment();
        if (rentezaFragment != null) {
            rentezaFragment.setDrawerEnabled(!isMoving);
        }
    }
}
