/*
 * Back-press callback with an empty handler. The shared DISABLED instance starts disabled, so it
 * leaves back presses to other handlers.
 */
package app.sync;

import androidx.activity.OnBackPressedCallback;

public final class NoOpBackCallback extends OnBackPressedCallback {
    public static final NoOpBackCallback DISABLED = new NoOpBackCallback(false);

    public NoOpBackCallback(boolean enabled) {
        super(enabled);
    }

    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackPressed() {
    }
}
