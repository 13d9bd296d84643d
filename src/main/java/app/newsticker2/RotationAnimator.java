/*
 * Holds rotation state for a view in the given binding: selectedIndex starts at -1 and both angles
 * start at zero. It also builds rotate animations that turn about the view's center, last one
 * second and keep their final angle.
 */
package app.newsticker2;

import android.view.animation.RotateAnimation;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.ads.ek_2;

public final class RotationAnimator {
    public final FragmentActivity activity;
    public final ek_2 binding;
    public float currentAngle;
    public int selectedIndex;
    public float targetAngle;

    public RotationAnimator(FragmentActivity fragmentActivity, ek_2 binding) {
        binding.getClass();
        this.activity = fragmentActivity;
        this.binding = binding;
        this.selectedIndex = -1;
    }

    /**
     * Example: clockwise from 350 to 10 moves the start to -10, giving a 20-degree turn.
     * Counter-clockwise from 10 to 350 moves the start to 370, so the angle decreases by 20
     * degrees.
     */
    public static RotateAnimation createRotation(float fromDegrees, float toDegrees, boolean counterClockwise) {
        // Shift the start angle by a full turn so the rotation runs in the requested direction
        if (counterClockwise && fromDegrees < toDegrees) {
            fromDegrees += 360.0f;
        } else if (!counterClockwise && fromDegrees > toDegrees) {
            fromDegrees -= 360.0f;
        }

        // Type 1 is RELATIVE_TO_SELF, so the pivot at 0.5 and 0.5 is the view's center.
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(1000);
        // Fill-after keeps the end angle once the animation finishes instead of snapping back.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setFillEnabled(true);
        return rotateAnimation;
    }
}
