/*
 * Defers one of two RefreshView actions that also need a RecyclerView, picked by a selector fixed
 * at construction.
 */
package app.metering.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.prirador.live.ui._common.RefreshView;

public final class RefreshRunnable implements Runnable {
    public final int selector;
    public final RecyclerView view;
    public final RefreshView view1;

    public RefreshRunnable(RefreshView refreshView, RecyclerView recyclerView, int i) {
        this.selector = i;
        this.view1 = refreshView;
        this.view = recyclerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Selector 0 erases the text and any other value schedules the success state; both calls
        // get the refresh view first and the recycler view second.
        switch (this.selector) {
            case 0:
                RefreshView.eraseText(this.view1, this.view);
                return;
            default:
                RefreshView.scheduleSuccess(this.view1, this.view);
                return;
        }
    }
}
