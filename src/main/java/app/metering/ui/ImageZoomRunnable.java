/*
 * Runs one of two deferred view actions. The types of the two stored objects depend on the
 * selector, so the caller must pass a matching pair.
 */
package app.metering.ui;

import android.view.View;

import com.prirador.live.ui._common.ImageZoomActivity;
import com.prirador.live.ui._common.RefreshView;

public final class ImageZoomRunnable implements Runnable {
    public final int selector;
    public final Object view;
    /**
     * With selector 0 this is any View and the other field is the activity; with any other
     * selector this must be a RefreshView and the other field a String.
     */
    public final View view1;

    public ImageZoomRunnable(View view, int i, Object obj) {
        this.selector = i;
        this.view1 = view;
        this.view = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A mismatched pair fails with ClassCastException only when run executes.
        switch (this.selector) {
            case 0:
                ImageZoomActivity.onViewClickAndFinish(this.view1, (ImageZoomActivity) this.view);
                return;
            default:
                RefreshView.typeTextFrom((RefreshView) this.view1, (String) this.view);
                return;
        }
    }
}
