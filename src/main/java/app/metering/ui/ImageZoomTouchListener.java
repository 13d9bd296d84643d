/*
 * Passes each touch on a zoomable image to ImageZoomActivity.onImageTouch, together with the
 * stored activity.
 */
package app.metering.ui;

import android.view.MotionEvent;
import android.view.View;

import com.prirador.live.ui._common.ImageZoomActivity;

public final class ImageZoomTouchListener implements View.OnTouchListener {
    public final ImageZoomActivity activity;

    public ImageZoomTouchListener(ImageZoomActivity imageZoomActivity) {
        this.activity = imageZoomActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The boolean comes straight from the handler, and Android uses it to decide whether this
        // listener consumed the touch.
        return ImageZoomActivity.onImageTouch(this.activity, view, motionEvent);
    }
}
