/*
 * Back-press handler for the news ticker fragment, enabled from construction. Each press does
 * exactly one thing, in order of priority. An open navigation drawer is closed. Otherwise, if the
 * list is at its top, the launch screen's selection switches to the news navigation item.
 * Otherwise the list smooth-scrolls back to the first item.
 */
package app.newsticker2;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.ek_2;
import com.prirador.live.R;
import com.prirador.live.ui.newsticker.ui.NewstickerFragment;

import app.drawer.DrawerState;
import app.drawer.DrawerViewModel;
import app.main.LaunchViewModel;

import kotlin.Lazy;

public final class NewstickerBackCallback extends OnBackPressedCallback {
    public final NewstickerFragment fragment;

    public NewstickerBackCallback(NewstickerFragment newstickerFragment) {
        super(true);
        this.fragment = newstickerFragment;
    }

    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackPressed() {
        final NewstickerFragment newstickerFragment = this.fragment;

        Object drawerViewModelLazy = newstickerFragment.refreshState;
        ek_2 binding = newstickerFragment.binding;
        // getClass serves as a null check and throws if binding is null.
        binding.getClass();
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) binding.k_2).getLayoutManager();
        // A layout manager that is not linear gives null here, which leaves atTop true.
        final LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;

        boolean atTop = true;

        if (linearLayoutManager != null) {
            // Position -1, meaning no visible item, as with an empty list, also counts as the top.
            atTop = linearLayoutManager.findFirstVisibleItemPosition() <= 0;
        }

        // The drawer check comes first, so an open drawer is closed even when the list is scrolled
        // down.
        if (((DrawerState) ((DrawerViewModel) ((Lazy) drawerViewModelLazy).getValue()).state.stateFlow.getValue()).isNavDrawerOpened) {
            ((DrawerViewModel) ((Lazy) drawerViewModelLazy).getValue()).setDrawerOpen(false);
        } else if (atTop) {
            ((LaunchViewModel) ((Lazy) newstickerFragment.articleSource).getValue()).setSelectedIndex(R.id.news_navigation);
        } else {
            // The binding is read and null-checked again before scrolling.
            ek_2 currentBinding = newstickerFragment.binding;
            currentBinding.getClass();
            ((RecyclerView) currentBinding.k_2).smoothScrollToPosition(0);
        }
    }
}
