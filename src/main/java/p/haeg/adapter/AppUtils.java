package p.haeg.adapter;

import android.os.Handler;
import android.os.Looper;

/** The ad-quality SDK's helpers: which classes the app holds, running on the main thread. */
public final class AppUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AppUtils() {
    }

    /** Whether the app holds the named class (an ad network's SDK, for one); the class is not initialised. */
    public static boolean isClassAvailable(String className) {
        try {
            Class.forName(className, false, AppUtils.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
