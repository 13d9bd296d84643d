/*
 * Forwards the end of a dynamic animation to one of two static end handlers, chosen by the
 * selector given at construction, and passes the animation, the cancel flag, the value and the
 * velocity through unchanged.
 */
package app.metering.ui;

import android.view.ViewGroup;

import androidx.dynamicanimation.animation.DynamicAnimation;

import com.prirador.live.ui._common.RefreshView;

public final class AnimationEndListener implements DynamicAnimation.OnAnimationEndListener {
    public final int selector;
    public final ViewGroup view;

    public AnimationEndListener(ViewGroup viewGroup, int i) {
        this.selector = i;
        this.view = viewGroup;
    }

    @Override // androidx.dynamicanimation.animation.DynamicAnimation.OnAnimationEndListener
    public final void onAnimationEnd(DynamicAnimation dynamicAnimation, boolean z, float f, float f2) {
        // Selector 0 casts the view to SpringAnimatedLayout and any other value casts it to
        // RefreshView, so the view must match the selector or the cast throws ClassCastException.
        switch (this.selector) {
            case 0:
                SpringAnimatedLayout.onSpringEnd((SpringAnimatedLayout) this.view, dynamicAnimation, z, f, f2);
                return;
            default:
                RefreshView.hideOnSpringEnd((RefreshView) this.view, dynamicAnimation, z, f, f2);
                return;
        }
    }
}
