/*
 * When posted, runs one of two RefreshView actions on the given RecyclerView: type 0 starts the
 * refresh and any other type stops it.
 */
package app.paywall2;

import androidx.recyclerview.widget.RecyclerView;

import com.prirador.live.ui._common.RefreshView;

public final class RefreshRunnable implements Runnable {
    /**
     * 0 selects startRefresh; every other value, negatives included, selects stopRefresh.
     */
    public final int type;
    public final RefreshView refreshView;
    public final RecyclerView recyclerView;

    public RefreshRunnable(RefreshView refreshView, RecyclerView recyclerView, int i) {
        this.type = i;
        this.refreshView = refreshView;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        int i = this.type;
        RecyclerView recyclerView = this.recyclerView;
        RefreshView refreshView = this.refreshView;
        switch (i) {
            case 0:
                int stability = RefreshView.stability;
                refreshView.startRefresh(recyclerView);
                return;
            default:
                int stability2 = RefreshView.stability;
                refreshView.stopRefresh(recyclerView);
                return;
        }
    }
}
