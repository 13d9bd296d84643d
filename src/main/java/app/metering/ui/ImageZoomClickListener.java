/*
 * Sends the clicks on an image zoom screen to one of two static ImageZoomActivity handlers, picked
 * by the selector given at construction.
 */
package app.metering.ui;

import android.view.View;

import com.prirador.live.ui._common.ImageZoomActivity;

public final class ImageZoomClickListener implements View.OnClickListener {
    public final int selector;
    public final ImageZoomActivity view;

    public ImageZoomClickListener(ImageZoomActivity imageZoomActivity, int i) {
        this.selector = i;
        this.view = imageZoomActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Selector 0 calls onBackClick and any other value calls onCloseClick; both get the
        // clicked view first and the activity second.
        switch (this.selector) {
            case 0:
                ImageZoomActivity.onBackClick(view, this.view);
                return;
            default:
                ImageZoomActivity.onCloseClick(view, this.view);
                return;
        }
    }
}
