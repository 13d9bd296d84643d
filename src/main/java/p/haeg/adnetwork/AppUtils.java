/*
 * Static helpers shared across the SDK. They cover a set of value-like types used in reflection
 * checks, Base64 and GZIP decoding, URL extraction by regex, cached class lookup, MD5 hex digests,
 * main-thread and background scheduling through Handler and TaskDispatcher, per-format sampling
 * rolls, and activity teardown. The activity helpers all pass through isActivityGone, which
 * schedules a rollback task when the activity is already gone, and scheduleTask, which ignores
 * null tasks. classCheckCache is created on the first isClassAvailable call and is backed by the
 * SDK environment's storage.
 */
package p.haeg.adnetwork;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.adformat.AdFormat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class AppUtils {

    /**
     * Null until the first isClassAvailable call creates it.
     */
    public static BooleanCache classCheckCache = null;

    /**
     * Lookups are exact class matches. For example, Long[][] is in the set but char[] is not, so
     * isSimpleType(char[].class) returns false.
     */
    public static final Set<Class<?>> SIMPLE_TYPES = buildSimpleTypes();

    public static Set<Class<?>> buildSimpleTypes() {
        Set<Class<?>> types = new HashSet<>();
        types.add(Boolean[].class);
        types.add(Boolean.class);
        types.add(boolean[].class);
        types.add(boolean.class);
        types.add(Character[].class);
        types.add(Character.class);
        types.add(char.class);
        types.add(Byte[].class);
        types.add(Byte.class);
        types.add(byte[].class);
        types.add(byte.class);
        types.add(Short[].class);
        types.add(Short.class);
        types.add(short[].class);
        types.add(short.class);
        types.add(Integer[].class);
        types.add(Integer.class);
        types.add(int[].class);
        types.add(int.class);
        types.add(Long[].class);
        types.add(Long[][].class);
        types.add(Long.class);
        types.add(long[].class);
        types.add(long.class);
        types.add(Float[].class);
        types.add(Float.class);
        types.add(float[].class);
        types.add(float.class);
        types.add(Double[].class);
        types.add(Double.class);
        types.add(double[].class);
        types.add(double.class);
        types.add(Void.class);
        types.add(void.class);
        types.add(Class.class);
        types.add(Class[].class);
        types.add(String.class);
        types.add(BigInteger.class);
        types.add(BigDecimal.class);
        types.add(AtomicBoolean.class);
        types.add(AtomicInteger.class);
        types.add(AtomicLong.class);
        return types;
    }

    @Nullable
    public static String decodeAndGunzip(@Nullable String input) {
        try {
            byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
            byte[] gunzippedBytes = gunzip(decodedBytes);
            return new String(gunzippedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger2.log(e);
            return null;
        }
    }

    /**
     * Matches a scheme, a colon, one or more "//" or "\\" runs, then a run of URL characters;
     * letter case is ignored.
     */
    public static final Pattern URL_PATTERN = Pattern.compile(
            "((https?|ftp|gopher|telnet|file|Unsure|http):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)",
            Pattern.CASE_INSENSITIVE);

    @NonNull
    public static Set<String> findUrls(@NonNull String input) {
        Set<String> containedUrls = new HashSet<>();
        Matcher matcher = URL_PATTERN.matcher(input);

        while (matcher.find()) {
            containedUrls.add(matcher.group(0));
        }

        return containedUrls;
    }

    /**
     * A cache hit returns the stored answer without loading anything. A miss tries
     * NetUtils.loadClass, and both outcomes are then cached. Only ClassNotFoundException is
     * treated as absent; other errors propagate.
     */
    public static boolean isClassAvailable(@NonNull String clazz) {
        if (classCheckCache == null) {
            classCheckCache = new BooleanCache(SdkEnvironment.INSTANCE.getStorage());
        }
        try {
            if (classCheckCache.contains(clazz)) {
                return classCheckCache.get(clazz);
            } else {
                NetUtils.INSTANCE.loadClass(clazz);
                classCheckCache.put(clazz, true);
                return true;
            }
        } catch (ClassNotFoundException e) {
            classCheckCache.put(clazz, false);
            return false;
        }
    }

    /**
     * An uncached check. Class.forName also initializes the class when it is found.
     */
    public static boolean classExists(@NonNull String clazz) {
        try {
            Class.forName(clazz);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Each byte becomes two lowercase hex digits, with 0x0A giving "0a", so a 16-byte digest gives
     * 32 characters. An empty string is returned if MD5 is unavailable.
     */
    public static String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                StringBuilder h = new StringBuilder(Integer.toHexString(0xFF & aMessageDigest));
                while (h.length() < 2) {
                    h.insert(0, "0");
                }
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Builds a new main-looper Handler on each call; timeout is in milliseconds.
     */
    public static void postToMainDelayed(@NonNull Runnable runnable, long timeout) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, timeout);
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().isCurrentThread();
    }

    public static void postToMain(@NonNull Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * On the main thread the runnable runs inline and its exceptions are logged. From other
     * threads it is handed to TaskDispatcher.run.
     */
    public static void runOnMainThread(@NonNull Runnable runnable) {
        if (isMainThread()) {
            try {
                runnable.run();
            } catch (Exception e) {
                Logger2.log(e);
            }
        } else {
            TaskDispatcher.getInstance().run(runnable);
        }
    }

    public static void runInBackgroundDelayed(@NonNull Runnable runnable, long delayMillis) {
        TaskDispatcher.getInstance().runDelayed(runnable, delayMillis);
    }

    /**
     * nextFloat is in [0,1), so a nominator of 1 always passes, 0.25 passes about a quarter of the
     * time, and 0 passes only when nextFloat returns exactly 0.
     */
    public static boolean rollChance(float nominator) {
        return new Random().nextFloat() <= nominator;
    }

    public static boolean rollChance(Double nominator) {
        return new Random().nextFloat() <= nominator;
    }

    /**
     * When the global rate is enabled, its "e_r" value replaces every per-format rate. Formats not
     * listed in the switch get 0.
     */
    public static boolean rollChanceForFormat(AdFormat format) {
        if (AdNetworkProtocolRegistry.INSTANCE.isGlobalRateEnabled()) {
            return rollChance(SdkComponents.INSTANCE.getEventRateConfig().getDouble("e_r"));
        }

        Double chance;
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
                chance = 0.d;
                break;
        }
        return rollChance(chance);
    }

    public static String stackTraceToString(@NonNull Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /**
     * True only when the two types differ and the field type is in SIMPLE_TYPES. For example,
     * (int.class, Integer.class) gives true and (String.class, String.class) gives false.
     */
    public static boolean isSimpleTypeDifferent(Class<?> fieldType, Class<?> compareType) {
        return (fieldType != compareType && AppUtils.isSimpleType(fieldType));
    }

    public static boolean isSimpleType(Class<?> fieldType) {
        return SIMPLE_TYPES.contains(fieldType);
    }

    /**
     * Class.isEnum is false for the anonymous subclass that an enum constant with a body gets, so
     * such constants count only if their class is simple.
     */
    public static boolean isSimpleOrEnum(@NonNull Object data) {
        return isSimpleType(data.getClass()) || data.getClass().isEnum();
    }

    /**
     * Decided by the package of the field's declared type. Class.getPackage returns null for
     * primitives and arrays, so those fields always give false.
     */
    public static boolean isSdkField(@NonNull Field field) {
        Package fieldPackage = field.getType().getPackage();
        return fieldPackage != null && fieldPackage.getName() != null &&
                (fieldPackage.getName().startsWith("com.mibefen") ||
                        fieldPackage.getName().startsWith("p.haeg.w"));
    }

    public static void updateActivityState(WeakReference<Activity> activityWeakReference, boolean forceState) {
    }

    @NonNull
    public static String safeSubstring(@NonNull String string, int start, int end) {
        if (!TextUtils.isEmpty(string) && start >= 0) {
            end = Math.min(end, string.length());
            start = Math.min(start, end);
            return string.substring(start, end);
        } else {
            return string;
        }
    }

    /**
     * A null or empty array counts as containing any value. Otherwise List.contains compares with
     * equals.
     */
    public static <T> boolean arrayContains(@Nullable T[] array, T targetValue) {
        if (array == null || array.length < 1) {
            return true;
        }

        List<T> list = Arrays.asList(array);
        return list.contains(targetValue);
    }

    /**
     * If the activity is already gone, nextTask runs with no delay and nothing else happens. When
     * finish is false, nextTask is scheduled before the close work is posted; when true, it is
     * only passed along to that work.
     */
    public static void closeActivity(WeakReference<Activity> activityWeakReference, @Nullable ActionTask nextTask, boolean finish) {
        if (isActivityGone(activityWeakReference, null)) {
            scheduleTask(nextTask, 0);
            return;
        }

        if (!finish) {
            scheduleTask(nextTask, 0);
        }

        runOnMainThread(new vn.d_2(activityWeakReference, finish, nextTask, 0));
    }

    /**
     * When the activity is gone, nextTask is scheduled only if finish is true. Otherwise the back
     * press is sent on the calling thread, and a follow-up task is queued in the background 300 ms
     * later.
     */
    public static void pressBack(WeakReference finalActivityWeakReference, boolean finish, ActionTask nextTask) {
        if (isActivityGone(finalActivityWeakReference, finish ? nextTask : null)) {
            return;
        }

        ((Activity) finalActivityWeakReference.get()).onBackPressed();
        long postDelay = 300L;
        runInBackgroundDelayed(new vn.d_2(finalActivityWeakReference, finish, nextTask, 1), postDelay);
    }

    /**
     * Once the activity finishes, nextTask is scheduled only when finish is true. The reference is
     * then cleared, so later isActivityGone checks on it return true. Any Throwable is logged.
     */
    public static void finishActivity(long delta, WeakReference activityWeakReference, boolean finish, ActionTask nextTask) {
        if (isActivityGone(activityWeakReference, finish ? nextTask : null)) {
            return;
        }

        try {
            if (activityWeakReference.get() != null) {
                ((Activity) activityWeakReference.get()).finish();
                if (finish) {
                    scheduleTask(nextTask, 0);
                }
                activityWeakReference.clear();
            }
        } catch (Throwable t) {
            Logger2.log(t);
        }
    }

    /**
     * The activity counts as gone when the reference or its referent is null, or the activity is
     * destroyed or finishing. An exception also counts as gone, but then no rollback task is
     * scheduled.
     */
    public static boolean isActivityGone(WeakReference<Activity> activityWeakReference, @Nullable ActionTask rollbackTask) {
        try {
            boolean result =
                    activityWeakReference == null ||
                            activityWeakReference.get() == null || activityWeakReference.get().isDestroyed() ||
                            activityWeakReference.get().isFinishing();

            updateActivityState(activityWeakReference, result);

            if (result && rollbackTask != null) {
                scheduleTask(rollbackTask, 0);
            }
            return result;
        } catch (Exception e) {
            Logger2.log(e);
        }
        return true;
    }

    /**
     * Null tasks are ignored; delay is in milliseconds.
     */
    public static void scheduleTask(@Nullable ActionTask rollbackTask, int delay) {
        if (rollbackTask != null) {
            TaskDispatcher.getInstance().schedule(rollbackTask, delay, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * True only for a running process with IMPORTANCE_FOREGROUND (100) whose name equals string
     * and whose pid is this process's pid. A null context, an empty name, a missing
     * ActivityManager or an empty process list each give false.
     */
    public static boolean isProcessForeground(@Nullable Context context, @Nullable String string) {
        if (context != null && !TextUtils.isEmpty(string)) {
            ActivityManager mgr = (ActivityManager) context.getSystemService("activity");
            if (mgr == null) {
                return false;
            } else {
                List<ActivityManager.RunningAppProcessInfo> processInfoList = mgr.getRunningAppProcesses();
                if (processInfoList != null && !processInfoList.isEmpty()) {
                    for (ActivityManager.RunningAppProcessInfo appProcess : processInfoList) {
                        if (appProcess.importance == 100 && !TextUtils.isEmpty(appProcess.processName) && appProcess.processName.equals(string) && appProcess.pid == android.os.Process.myPid()) {
                            return true;
                        }
                    }

                    return false;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Base64 and UTF-8 only, with no gunzip; any failure is logged and yields null.
     */
    @Nullable
    public static String decodeBase64(@Nullable String jsonString) {
        try {
            byte[] decodedBytes = Base64.decode(jsonString, Base64.DEFAULT);
            return new String(decodedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger2.log(e);
            return null;
        }
    }

    /**
     * Reads in 1 KB chunks. The nested blocks close the output, gzip and input streams in reverse
     * order and attach close errors as suppressed. An IOException, such as a bad GZIP header, is
     * printed and yields null; other throwables propagate.
     */
    public static byte[] gunzip(byte[] data) {
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);

            byte[] result;
            try {
                GZIPInputStream gzipInputStream = new GZIPInputStream(byteArrayInputStream);

                try {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                    try {
                        byte[] buffer = new byte[1024];

                        int bytesRead;
                        // read returns -1 at end of stream. A non-empty buffer gets 0 only at the
                        // end, so this loop stops only there.
                        while ((bytesRead = gzipInputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, bytesRead);
                        }

                        result = outputStream.toByteArray();
                    } catch (Throwable e) {
                        try {
                            outputStream.close();
                        } catch (Throwable closeError) {
                            e.addSuppressed(closeError);
                        }

                        throw e;
                    }

                    outputStream.close();
                } catch (Throwable e) {
                    try {
                        gzipInputStream.close();
                    } catch (Throwable closeError) {
                        e.addSuppressed(closeError);
                    }

                    throw e;
                }

                gzipInputStream.close();
            } catch (Throwable e) {
                try {
                    byteArrayInputStream.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }

                throw e;
            }

            byteArrayInputStream.close();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
