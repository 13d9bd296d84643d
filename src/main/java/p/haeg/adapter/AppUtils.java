/*
 * Static helpers the SDK shares: checking whether a class is present, testing a named process for
 * the foreground, scheduling on one main-thread Handler, finding the resumed activity by
 * reflection, decoding Base64 and rolling sampling chances. Failures return false or null instead
 * of throwing, and the caught exceptions are logged.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Random;

import com.mibefen.sdk.engine.adformat.AdFormat;

import p.haeg.adnetwork.AdNetworkProtocolRegistry;
import p.haeg.adnetwork.SdkComponents;

/** The ad-quality SDK's helpers: which classes the app holds, running on the main thread. */
public final class AppUtils {
    /**
     * The Handler is created on the main looper when the class loads, so anything posted through
     * it from any thread runs on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AppUtils() {
    }

    /** Whether the app holds the named class (an ad network's SDK, for one); the class is not initialised. */
    public static boolean isClassAvailable(String className) {
        try {
            // Passing false loads the class without running its static initialisers. LinkageError
            // covers a class that is present but cannot be linked.
            Class.forName(className, false, AppUtils.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    /** Whether the named process of the app runs in the foreground (the SDK downloads its config only there). */
    public static boolean isProcessForeground(Context context, String processName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With no activity manager or no process list, the process counts as not in the
        // foreground.
        if (activityManager == null || activityManager.getRunningAppProcesses() == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            if (process.processName.equals(processName)) {
                // The first process with a matching name decides the answer. Any importance other
                // than foreground, such as visible, gives false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Runs at once on the main thread, else posts it there. */
    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable finishes before this method returns. On any other thread
        // it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /** The app's resumed activity, read from the process's ActivityThread; null when none is resumed or unreadable. */
    @Nullable
    public static Activity getCurrentActivity() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(activityThread);
            if (activities == null) return null;
            // The first record not marked paused is returned. If several are unpaused, the map's
            // iteration order decides which one.
            for (Object record : activities.values()) {
                Class<?> recordClass = record.getClass();
                Field pausedField = recordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(record)) {
                    Field activityField = recordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(record);
                }
            }
        } catch (Exception | LinkageError e) {
            // A missing field or method, or a failed cast, ends up here and the method returns
            // null.
            AdLogger.log(e);
        }
        return null;
    }

    @Nullable
    public static String decodeBase64(@Nullable String jsonString) {
        try {
            // Malformed Base64 throws IllegalArgumentException, which the catch turns into null.
            // The decoded bytes are read as UTF-8.
            byte[] decodedBytes = android.util.Base64.decode(jsonString, android.util.Base64.DEFAULT);
            return new String(decodedBytes, java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            AdLogger.log(e);
            return null;
        }
    }

    public static boolean rollChance(Double nominator) {
        // nextFloat falls in [0, 1), so a rate of 0.25 passes about one call in four, and a rate
        // of 1 or more always passes.
        return new Random().nextFloat() <= nominator;
    }

    public static boolean rollChanceForFormat(AdFormat format) {
        // While the global rate is on, the single "e_r" rate applies to every format and the
        // per-format rates are skipped.
        if (AdNetworkProtocolRegistry.INSTANCE.isGlobalRateEnabled()) {
            return rollChance(SdkComponents.INSTANCE.getEventRateConfig().getDouble("e_r"));
        }

        Double chance;
        // For example, a BANNER with a bannerRate of 0.1 rolls true about one time in ten.
        switch (format) {
            case BANNER:
                chance = SdkComponents.INSTANCE.getSamplingRates().getRate("bannerRate");
                break;
            case INTERSTITIAL:
            case REWARDED:
            case REWARDED_INTERSTITIAL:
            case SPLASH_SCREEN:
                chance = SdkComponents.INSTANCE.getSamplingRates().getRate("fullscreenRate");
                break;
            case NATIVE:
                chance = SdkComponents.INSTANCE.getSamplingRates().getRate("nativeRate");
                break;
            default:
                // Any format without a rate of its own rolls against 0.
                chance = 0.d;
                break;
        }
        return rollChance(chance);
    }
}
