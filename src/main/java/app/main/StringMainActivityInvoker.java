/*
 * Turns a MainActivity and a fixed selector into a one-argument callback whose argument is cast to
 * String and passed to the handler the selector picks.
 */
package app.main;

import com.prirador.live.MainActivity;

import mi.l;

/** Passes a string argument to the MainActivity callback picked by {@code selector}. */
public final class StringMainActivityInvoker implements l {

    public final MainActivity activity;
    public final int selector;

    public StringMainActivityInvoker(MainActivity activity, int selector) {
        this.selector  = selector;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object value) {
        switch (selector) {
            // The cast throws ClassCastException for a non-String value, while null passes the
            // cast unchanged.
            case 0:  return MainActivity.handleTag(activity, (String) value);
            default: return MainActivity.forwardToNavImpl(activity, (String) value);
        }
    }
}
