/*
 * Single-instance reporter that filters and sends crash and exception events. shouldReport drops
 * IOExceptions and any trace already seen for its type within 24 hours, and records new ones.
 * handleException saves non-SDK exceptions under "saved_a_crash" and checks SDK ones against
 * "saved_exception_crash". reportSavedCrashes later sends those stored crashes, and each is
 * removed after sending.
 */
package p.haeg.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.MibeFen;

import java.io.IOException;

public enum CrashReporter {
    INSTANCE;

    public final void report(@NonNull String type, @NonNull LogCategory category, @NonNull String stackTrace, @Nullable AdDataPlaceholder adData) {
        if (MibeFen.getContext() != null) {
            String cacheCrashString = LocalStore.getInstance().getString(type, null);
            // Crash categories are sent only when a trace is stored under the type; other
            // categories always pass. For example, APP_CRASH with nothing under "saved_a_crash" is
            // skipped.
            if (cacheCrashString != null || (category != LogCategory.SDK_CRASH && category != LogCategory.APP_CRASH)) {
                if (category == LogCategory.SDK_EXCEPTION) {
                    // Only SDK exceptions get the version info put in front of the trace.
                    stackTrace = SdkConfig.instance.getVersionInfo().toString()+"\n"+stackTrace;
                }
                if (adData == null) {
                    adData = new AdDataPlaceholder("", null);
                }
                // The stored trace, cut to characters 0 through 5000, is attached to the ad data.
                // The stackTrace argument is sent separately as the event text.
                adData.setStackTrace(AppUtils.truncate(cacheCrashString, 0, 5000));

                AdRateEvents.sendEventInternal(type, category, stackTrace, "", adData);
                // A saved crash is sent once: its trace is cleared from the type key.
                if (category == LogCategory.SDK_CRASH || category == LogCategory.APP_CRASH) {
                    LocalStore.getInstance().remove(type);
                }
            }
        }
    }

    public boolean handleException(@NonNull Exception a) {
        // A non-SDK exception is only saved for a later app-crash report, and false is returned.
        // An SDK one returns true only if shouldReport accepts it as new.
        if (!isSdkCrash(a)) {
            LocalStore.getInstance().putString("saved_a_crash",AppUtils.toStackString(a));
            return false;
        }
        return shouldReport(a, "saved_exception_crash");
    }

    public void reportThrowable(@NonNull Throwable a, @NonNull String type, @NonNull LogCategory category, @NonNull String stackTrace, @Nullable AdDataPlaceholder adData) {
        // Non-Exception throwables are wrapped so the same filtering applies.
        reportException(a instanceof Exception ? (Exception) a : new Exception(a), type, category, stackTrace, adData);
    }

    public void reportException(@NonNull Exception a, @NonNull String type, @NonNull LogCategory category, @NonNull String stackTrace, @Nullable AdDataPlaceholder adData) {
        if (!shouldReport(a, type)) {
            return;
        }
        report(type, category, stackTrace, adData);
    }

    public void reportSavedCrashes(@Nullable AdDataPlaceholder adData) {
        // Each report is sent only when its key holds a stored trace. Nothing is sent when no
        // crash was saved.
        report("saved_exception_crash", LogCategory.SDK_CRASH, "crash", adData);
        report("saved_a_crash", LogCategory.APP_CRASH, "app_crash", adData);
    }

    public final boolean isSdkCrash(@NonNull Throwable a) {
        // Walk down to the root cause, at most 20 levels deep
        int j = 0;
        // Follows getCause at most 20 steps and stops at a cause that is null or the same
        // throwable. Only the deepest cause reached has its frames checked.
        while (j < 20) {
            Throwable cause = a.getCause();
            if (cause != null && cause != a) {
                a = cause;
                j++;
            } else {
                break;
            }
        }

        StackTraceElement[] stackTraceElements = a.getStackTrace();

        // Without frames, nothing ties the throwable to the SDK.
        if (stackTraceElements == null) {
            return false;
        }

        for (StackTraceElement stackTraceElement : stackTraceElements) {
            String classNameFull = stackTraceElement.getClassName();
            // One frame from either prefix is enough. For example, a wrapper thrown in app code
            // whose root cause was thrown in com.mibefen counts as an SDK crash.
            if (classNameFull.startsWith("p.haeg.w") || classNameFull.startsWith("com.mibefen")) {
                return true;
            }
        }
        return false;
    }

    public final boolean shouldReport(@NonNull Exception a, @NonNull String type) {
        // IOExceptions are never reported and never recorded.
        if (isIoException(a)) {
            return false;
        }
        String stackTrace = AppUtils.toStackString(a);
        if (!isNewCrash(type, stackTrace)) {
            return false;
        }
        // The trace is stored only after it passes both checks, so a rejected repeat does not
        // refresh the record.
        LocalStore.getInstance().storeCrash(type, stackTrace);
        return true;
    }

    public final boolean isNewCrash(@NonNull String type, @NonNull String stackTrace) {
        String stacktraceKey = type + "_last";
        String cacheCrashString = LocalStore.getInstance().getString(stacktraceKey, null);
        // A repeat is a trace that contains the last stored one for this type. It counts as new
        // again only after more than 86,400,000 ms (24 hours) since the stored time, and a missing
        // time reads as 0, which counts as old.
        if (cacheCrashString != null && stackTrace.contains(cacheCrashString)) {
            String cacheTimestampKey = type + "_last_time";
            long cachedTimestamp = LocalStore.getInstance().getLong(cacheTimestampKey, 0);
            return System.currentTimeMillis() - cachedTimestamp > 24 * 60 * 60 * 1000;
        }
        return true;
    }

    public final boolean isIoException(Exception a) {
        // Subclasses of IOException are excluded too.
        return a instanceof IOException;
    }
}
