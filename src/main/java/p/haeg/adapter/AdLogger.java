package p.haeg.adapter;

import android.util.Log;

/** The ad-quality SDK's log: messages and caught exceptions go to logcat under one tag. */
public final class AdLogger {
    private static final String TAG = "MibeFen";

    private AdLogger() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void log(Throwable throwable) {
        Log.w(TAG, throwable);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void logError(Throwable throwable) {
        Log.e(TAG, "error", throwable);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }
}
