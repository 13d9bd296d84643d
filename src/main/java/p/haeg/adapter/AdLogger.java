package p.haeg.adapter;

import android.util.Log;

import p.haeg.adnetwork.ErrorType;
import p.haeg.adnetwork.ExtractorParams;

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

    /** An error report of this kind about an ad, written at the kind's priority with the ad's impression. */
    public static void report(ErrorType type, String message, ExtractorParams params) {
        Log.println(type.getPriority(), TAG, type + ": " + message + " (impression " + params.getImpressionId() + ")");
    }

    public static boolean isLoggable(ErrorType type) {
        return Log.isLoggable(TAG, type.getPriority());
    }
}
