/*
 * Keeps a Bundle.clone copy of the given Bundle, so later key changes on the caller's Bundle don't
 * reach it; the no-argument form wraps a new empty Bundle.
 */
package app.util3;

import android.os.Bundle;

import diagnostics.PerfLogger;

public final class BundleWrapper {
    public static final PerfLogger defaults = PerfLogger.getInstance();
    public final Bundle bundle;

    public BundleWrapper() {
        this(new Bundle());
    }

    public BundleWrapper(Bundle bundle) {
        this.bundle = (Bundle) bundle.clone();
    }
}
