package app.news.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.prirador.live.ui.renteza.RentezaFragment;

public final class RentezaScrollListener extends RecyclerView.OnScrollListener {
    public final RessortArticlesFragment fragment;

    public RentezaScrollListener(RessortArticlesFragment ressortArticlesFragment) {
        this.fragment = ressortArticlesFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        boolean z = true;
        // Ressort swiping is enabled only while the list is idle (state 0). Dragging or settling
        // disables it, and nothing happens without a renteza fragment.
        if (i == 0) {
            z = false;
        }
        RentezaFragment rentezaFragment = this.fragment.getRentezaFragment();
        if (rentezaFragment != null) {
            rentezaFragment.setDrawerEnabled(!z);
        }
    }
}
