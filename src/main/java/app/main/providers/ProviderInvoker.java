/*
 * Packs a callback, a scope and a fixed selector into a no-argument callback; each invoke passes
 * the callback and scope to one of two DarkModeScreenKt handlers.
 */
package app.main.providers;

import mi.a_2;
import mi.l;

import util.d0_2;

/** Runs the theme handler picked by {@code selector}. */
public final class ProviderInvoker implements a_2 {

    public final d0_2 scope;
    public final l callback;

    public final int selector;

    public ProviderInvoker(l callback, d0_2 scope, int selector) {
        this.scope  = scope;
        this.callback = callback;
        this.selector  = selector;
    }

    @Override
    public Object invoke() {
        // Selector 0 runs the theme-selected handler; any other value runs the theme-changed
        // handler.
        switch (selector) {
            case 0:  return DarkModeScreenKt.themeSelectedHandler(callback, scope);
            default: return DarkModeScreenKt.themeChangedHandler(callback, scope);
        }
    }
}
