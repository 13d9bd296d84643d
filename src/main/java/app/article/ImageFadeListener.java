/*
 * Glide request listener that, once an image resource is ready, fades one ImageView held by views
 * in to full opacity over 500 ms and fades another out to transparent over 1000 ms.
 */
package app.article;

import android.graphics.drawable.Drawable;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;
import com.google.android.gms.internal.ads.uy;

import datasource.LoadSource;

import request.RequestListener;

import target.ImageTarget;

public final class ImageFadeListener implements RequestListener {
    public final uy views;

    public ImageFadeListener(uy views) {
        this.views = views;
    }

    public final boolean onLoadFailed(GlideException glideException, Object obj, ImageTarget imageTarget, boolean z) {
        // Returning false leaves the failure to Glide's normal handling.
        return false;
    }

    // Cross-fades the two image views once the resource is ready
    public final boolean onResourceReady(Object obj, Object obj2, ImageTarget imageTarget, LoadSource loadSource, boolean z) {
        Drawable drawable = (Drawable) obj;
        uy views = this.views;
        ViewPropertyAnimator animate = ((ImageView) views.i).animate();
        // Each step of the animator chain is null-checked, so a missing animator skips that fade
        // without failing.
        if (animate != null) {
            ViewPropertyAnimator alpha = animate.alpha(1.0f);
            if (alpha != null) {
                alpha.setDuration(500);
            }
        }
        ViewPropertyAnimator animate2 = ((ImageView) views.g).animate();
        if (animate2 != null) {
            ViewPropertyAnimator alpha2 = animate2.alpha(0.0f);
            if (alpha2 != null) {
                alpha2.setDuration(1000);
            }
        }
        // Returning false lets Glide still deliver the drawable to the target.
        return false;
    }
}
