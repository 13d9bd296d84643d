/*
 * Static holder of a weak activity reference, null until set.
 */
package app.sync;

import java.lang.ref.WeakReference;

public final class ActivityTracker {
    public static WeakReference activityReference;
    public static final ActivityTracker INSTANCE = new ActivityTracker();
}
