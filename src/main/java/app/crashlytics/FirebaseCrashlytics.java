/*
 * Wraps a CrashlyticsCore and forwards recorded throwables to it with an empty custom-key map.
 * getInstance looks the instance up by class in the FollowListHelper registry.
 */
package app.crashlytics;

import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

import java.util.Collections;

import helpers.FollowListHelper;

public final class FirebaseCrashlytics {

    public final CrashlyticsCore crashlytics;

    public FirebaseCrashlytics(CrashlyticsCore core) {
        this.crashlytics = core;
    }

    public static FirebaseCrashlytics getInstance() {
        FirebaseCrashlytics instance = (FirebaseCrashlytics) FollowListHelper.getInstance().get(FirebaseCrashlytics.class);
        if (instance != null) return instance;
        // A missing component throws NullPointerException, so the following return is never
        // reached.
        ThrowHelper.throwNullPointerWithMessage("FirebaseCrashlytics component is not present.");
        return null;
    }

    public final void recordException(Throwable exception) {
        // Null is logged as a warning and dropped rather than reaching the core.
        if (exception == null) {
            Logger.getLogger().w("A null value was passed to recordException. Ignoring.");
            return;
        }

        crashlytics.logException(exception, Collections.emptyMap());
    }
}
