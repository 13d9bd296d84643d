package p.haeg.adapter;

import android.os.Handler;
import android.os.Looper;

/** The ad-quality SDK's helpers: running on the main thread. */
public final class AppUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AppUtils() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
