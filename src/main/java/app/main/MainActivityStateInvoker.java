/*
 * Bundles a MutableState, a MainActivity and a fixed selector into a no-argument callback that
 * passes both objects to the static handler chosen by the selector.
 */
package app.main;

import androidx.compose.runtime.MutableState;

import com.prirador.live.MainActivity;

import mi.a_2;

/** Runs the state-dependent MainActivity callback picked by {@code selector}. */
public final class MainActivityStateInvoker implements a_2 {

    public final MainActivity activity;
    public final MutableState state;
    public final int selector;

    public MainActivityStateInvoker(MutableState state, MainActivity activity, int selector) {
        this.selector  = selector;
        this.state = state;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        switch (selector) {
            case 0:  return MainActivity.onRateEnable(state, activity);
            // Every selector except 0, including negatives and values above 1, dismisses the pause
            // dialog.
            default: return MainActivity.dismissPauseDialog(state, activity);
        }
    }
}
