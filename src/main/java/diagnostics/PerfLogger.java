/*
 * Gated logging to Android's log under the "FirebasePerformance" tag. Every method is silent until
 * enabled is set to true. Formatting uses Locale.ENGLISH, so output does not depend on the device
 * locale. The logger is a lazily created singleton that also creates the shared ObjectHelpers
 * instance.
 */
package diagnostics;

import android.util.Log;

import java.util.Locale;

public final class PerfLogger {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed logger to
     * other threads.
     */
    public static volatile PerfLogger instance;
    public final ObjectHelpers delegate;
    /**
     * Starts false, so nothing is logged until a caller enables it.
     */
    public boolean enabled;

    public PerfLogger() {
        this.enabled = false;
        // Creates or reuses ObjectHelpers.instance under the same class lock that other users of
        // it take.
        synchronized (ObjectHelpers.class) {
            if (ObjectHelpers.instance == null) {
                ObjectHelpers.instance = new ObjectHelpers();
            }
            this.delegate = ObjectHelpers.instance;
        }
    }

    public static PerfLogger getInstance() {
        if (instance == null) {
            synchronized (PerfLogger.class) {
                if (instance == null) {
                    instance = new PerfLogger();
                }
            }
        }
        return instance;
    }

    public final void debug(String message) {
        if (this.enabled) {
            Log.d("FirebasePerformance", message);
        }
    }

    public final void debugFormat(String format, Object... args) {
        // Formatting only happens when logging is enabled, so disabled calls only cost the varargs
        // array.
        if (this.enabled) {
            Log.d("FirebasePerformance", String.format(Locale.ENGLISH, format, args));
        }
    }

    public final void errorFormat(String format, Object... args) {
        if (this.enabled) {
            Log.e("FirebasePerformance", String.format(Locale.ENGLISH, format, args));
        }
    }

    public final void infoFormat(String format, Object... args) {
        if (this.enabled) {
            Log.i("FirebasePerformance", String.format(Locale.ENGLISH, format, args));
        }
    }

    public final void warn(String message) {
        if (this.enabled) {
            Log.w("FirebasePerformance", message);
        }
    }

    public final void warnFormat(String format, Object... args) {
        if (this.enabled) {
            Log.w("FirebasePerformance", String.format(Locale.ENGLISH, format, args));
        }
    }
}
