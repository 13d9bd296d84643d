package p.haeg.adapter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The ad-quality SDK's helpers: which classes the app holds, running on the main thread or in the background, text. */
public final class AppUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();
    private static final Random RANDOM = new Random();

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

    public static boolean isClassLoaded(String className) {
        return isClassAvailable(className);
    }

    public static boolean isClassPresent(String className) {
        return isClassAvailable(className);
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /** Runs at once on the main thread, else posts to it. */
    public static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnMain(runnable);
    }

    public static void execute(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /** True with the given probability (0 never, 1 always). */
    public static boolean isSampled(Double probability) {
        return probability != null && RANDOM.nextDouble() < probability;
    }

    public static String toStackString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    /** The part of the text from start to end, both kept within the text. */
    public static String truncate(String text, int start, int end) {
        if (text == null) {
            return null;
        }
        int from = Math.max(0, Math.min(start, text.length()));
        return text.substring(from, Math.max(from, Math.min(end, text.length())));
    }
}
