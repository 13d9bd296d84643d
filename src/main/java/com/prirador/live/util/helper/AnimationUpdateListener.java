/*
 * Sends each animator frame to one of five view updaters, chosen by a type code fixed at
 * construction, passing the animator and one captured view. Codes 0 and 1 use AnimationHelper to
 * expand or resize the view. Code 2 uses the OneSignal in-app message animation. Code 3 and all
 * other codes use the DetailShortTextGalleryItem height updates.
 */
package com.prirador.live.util.helper;

import android.animation.ValueAnimator;
import android.view.View;

import app.detail.DetailShortTextGalleryItem;

import com.onesignal.inAppMessages.internal.display.impl.OneSignalAnimate;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final View view;

    public AnimationUpdateListener(View view, int i) {
        this.type = i;
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                AnimationHelper.expandFromAnimator(valueAnimator, this.view);
                return;
            case 1:
                AnimationHelper.resizeFromAnimator(valueAnimator, this.view);
                return;
            case 2:
                OneSignalAnimate.a(valueAnimator, this.view);
                return;
            case 3:
                DetailShortTextGalleryItem.onAnimationHeightUpdate(valueAnimator, this.view);
                return;
            // Codes 4 and higher, and negative codes, all run the collapse updater.
            default:
                DetailShortTextGalleryItem.onCollapseAnimationUpdate(valueAnimator, this.view);
                return;
        }
    }
}
