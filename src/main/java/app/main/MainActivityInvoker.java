/*
 * Turns a MainActivity and a fixed selector into a no-argument callback that, on each invoke,
 * hands the activity to the static handler the selector picks.
 */
package app.main;

import com.prirador.live.MainActivity;

import mi.a_2;

/** Runs the MainActivity callback picked by {@code selector}. */
public final class MainActivityInvoker implements a_2 {

    public final MainActivity activity;
    public final int selector;

    public MainActivityInvoker(MainActivity activity, int selector) {
        this.selector  = selector;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        switch (selector) {
            case 0:  return MainActivity.onRateDismiss(activity);
            case 1:  return MainActivity.onRateAlready(activity);
            // Any selector other than 0 or 1, negatives included, falls through to the
            // cancel-update handler.
            default: return MainActivity.onCancelUpdate(activity);
        }
    }
}
