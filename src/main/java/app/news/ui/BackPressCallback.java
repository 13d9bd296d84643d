/*
 * Back handling for the ressort article list, enabled from creation: an open navigation drawer is
 * closed first; otherwise a list that is scrolled down or not on the first ressort is reset, and
 * only on the first ressort at the top does back finish the activity and its affinity.
 */
package app.news.ui;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.state.DrawerViewModel;

import kotlin.Lazy;

public final class BackPressCallback extends OnBackPressedCallback {
    public final RessortArticlesFragment fragment;

    public BackPressCallback(RessortArticlesFragment ressortArticlesFragment) {
        super(true);
        this.fragment = ressortArticlesFragment;
    }

    @Override
    public void handleOnBackPressed() {
        Lazy<DrawerViewModel> drawerLazy = this.fragment.getDrawerLazy();
        boolean isFirstRessort = this.fragment.getViewModel().getState().getValue().getCurrentPosition() == 0;
        boolean isAtTop = true;
        // isAtTop stays true when the layout manager is missing or not linear, and when the list
        // is empty, since findFirstVisibleItemPosition then returns NO_POSITION (-1).
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) this.fragment.getBinding().secondary).getLayoutManager();
        LinearLayoutManager linearLayoutManager = null;
        if (layoutManager instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) layoutManager;
        }
        if (linearLayoutManager != null && linearLayoutManager.findFirstVisibleItemPosition() > 0) {
            isAtTop = false;
        }
        if (!drawerLazy.getValue().getState().getValue().isNavDrawerOpened()) {
            if (!isAtTop || !isFirstRessort) {
                RessortArticlesFragment.Companion.resetScroll(this.fragment);
            } else {
                this.fragment.requireActivity().finishAffinity();
            }
        } else {
            drawerLazy.getValue().setNavDrawerOpened(false);
        }
    }
}
