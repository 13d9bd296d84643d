/*
 * Forwards ressort item callbacks to one of two targets, chosen by kind: for kind 7 the target is
 * a ContentViewModel whose RessortState flow is replaced by copy-and-compare-and-set loops, and
 * for any other kind it is a NewstickerController whose fragment's RecyclerView adapter is changed
 * directly. The finished flag gates clearState and refresh but not setItems, and reset lowers it
 * so later clearState and refresh calls do nothing.
 */
package app.tellara;

import androidx.recyclerview.widget.RecyclerView;

import app.news.RessortItemsListener;
import databinding.NewstickerBinding;
import com.prirador.live.ui._common.RefreshView;
import com.prirador.live.ui.newsticker.ui.NewstickerFragment;

import app.newsticker.NewsTickerAdapter;
import app.newsticker.NewstickerController;
import news.ressort.ContentViewModel;
import news.ressort.RessortState;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;

public class DispatchTask implements RessortItemsListener {
    // Roles the program never builds (ad-signal, billing-logger, recycler, JSON-writer and other library code R8 merged in) were
    // removed; the real libraries serve them. Kinds 7 (ressort) and 9 (newsticker) remain.
    public final int kind;
    /**
     * Cast without checks in every method, so its runtime type must match kind or a
     * ClassCastException follows.
     */
    public Object target;
    /**
     * Read only by clearState and refresh, never by setItems.
     */
    public boolean finished;

    public DispatchTask(boolean z, Object obj, int kind) {
        this.kind = kind;
        this.finished = z;
        this.target = obj;
    }

    /**
     * Differs from the other constructor only in parameter order; both store the same three
     * values.
     */
    public DispatchTask(Object obj, boolean z, int kind) {
        this.kind = kind;
        this.target = obj;
        this.finished = z;
    }

    public void reset() {
        this.finished = false;
    }

    public void clearState() {
        // Every kind other than 7 takes the default branch, which treats target as a
        // NewstickerController.
        switch (this.kind) {
            case 7:
                if (this.finished) {
                    ContentViewModel contentViewModel = (ContentViewModel) this.target;
                    MutableStateFlow uiState = contentViewModel.uiState;
                    Object value;
                    // retry until the state update is applied atomically
                    RessortState state;
                    // Reads the current state, builds a copy whose fourth field (the slot refresh
                    // fills from getOnFirstItemAdded) is true, and retries with the empty body
                    // whenever another writer changed the flow between getValue and compareAndSet.
                    while (!uiState.compareAndSet(value = uiState.getValue(),
                            (state = (RessortState) value).copy(state.isInitialFetch(), state.getTitle(), state.getOnRefreshComplete(), true,
                                    state.getOnShowUpdateNotification(), state.getOnRessortDestroyedAt(), state.getNewsItems()))) {
                    }
                }
                break;
            default:
                if (this.finished) {
                    // The fragment is null when no view is attached; then nothing happens.
                    NewstickerFragment newstickerFragment = ((NewstickerController) this.target).fragment;
                    if (newstickerFragment != null) {
                        NewstickerBinding binding = newstickerFragment.getBinding();
                        NewsTickerAdapter newsTickerAdapter = (NewsTickerAdapter) binding.recyclerView.getAdapter();
                        if (newsTickerAdapter != null) {
                            ArrayList arrayList = newsTickerAdapter.items;
                            // Clearing alone would not redraw the list, so the adapter is notified
                            // and the method returns instead of breaking.
                            arrayList.clear();
                            newsTickerAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
                break;
        }
    }

    public void refresh() {
        switch (this.kind) {
            case 7:
                if (this.finished) {
                    ContentViewModel contentViewModel = (ContentViewModel) this.target;
                    MutableStateFlow uiState = contentViewModel.uiState;
                    Object value;
                    RessortState state;
                    // Same retry loop as clearState, but here the third field, the one read by
                    // getOnRefreshComplete, is set to true.
                    while (!uiState.compareAndSet(value = uiState.getValue(),
                            (state = (RessortState) value).copy(state.isInitialFetch(), state.getTitle(), true, state.getOnFirstItemAdded(),
                                    state.getOnShowUpdateNotification(), state.getOnRessortDestroyedAt(), state.getNewsItems()))) {
                    }
                }
                break;
            default:
                if (this.finished) {
                    NewstickerFragment newstickerFragment = ((NewstickerController) this.target).fragment;
                    if (newstickerFragment != null) {
                        NewstickerBinding binding = newstickerFragment.getBinding();
                        // The success message is only scheduled when the swipe-refresh spinner is
                        // not showing.
                        if (!binding.swipeRefresh.isRefreshing()) {
                            RefreshView refreshView = binding.refreshView;
                            RecyclerView recyclerView = binding.recyclerView;
                            refreshView.scheduleSuccessMessage(recyclerView);
                        }
                        newstickerFragment.requireContext().getClass();
                    }
                }
                break;
        }
    }

    /**
     * Unlike clearState and refresh, this runs whatever finished holds.
     */
    public void setItems(List list) {
        switch (this.kind) {
            case 7:
                ContentViewModel contentViewModel = (ContentViewModel) this.target;
                MutableStateFlow uiState = contentViewModel.uiState;
                // Loops until a copy that differs only in its news items, which become the given
                // list, is stored without a competing write; the return is the only exit, so kind
                // 7 never falls into the default branch.
                while (true) {
                    Object value = uiState.getValue();
                    RessortState state = (RessortState) value;
                    RessortState copy = state.copy(state.isInitialFetch(), state.getTitle(), state.getOnRefreshComplete(), state.getOnFirstItemAdded(),
                            state.getOnShowUpdateNotification(), state.getOnRessortDestroyedAt(), list);
                    if (uiState.compareAndSet(value, copy)) {
                        return;
                    }
                }
            default:
                NewstickerFragment newstickerFragment = ((NewstickerController) this.target).fragment;
                if (newstickerFragment != null) {
                    NewstickerBinding binding = newstickerFragment.getBinding();
                    NewsTickerAdapter newsTickerAdapter = (NewsTickerAdapter) binding.recyclerView.getAdapter();
                    if (newsTickerAdapter != null) {
                        ArrayList arrayList = newsTickerAdapter.items;
                        boolean initialized = newsTickerAdapter.initialized;
                        // While initialized is true, the first call replaces the old items and
                        // lowers the flag, so later calls append: items [a, b] with list [c]
                        // become [c], then a call with [d] gives [c, d].
                        if (initialized) {
                            newsTickerAdapter.initialized = false;
                            arrayList.clear();
                        }
                        arrayList.addAll(list);
                        newsTickerAdapter.notifyDataSetChanged();
                        // Only when the list holds exactly one item after the append is the time
                        // display updated for position 0.
                        if (arrayList.size() == 1) {
                            newsTickerAdapter.updateTimeDisplay(0);
                        }
                        break;
                    }
                }
        }
    }
}
