/*
 * Reads the running app's version code from the package manager and caches it. The lookup and
 * cache sit under the instance lock, so concurrent callers share one read.
 */
package extraction;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.callbacks.PlayCoreLogger;

public final class AppVersionCache {
    public final Context context;

    /**
     * -1 means "not yet read". It stays -1 after a failed lookup, so each later call retries and
     * gets -1 until a lookup succeeds.
     */
    public int cachedVersionCode = -1;

    public static final PlayCoreLogger LOGGER = new PlayCoreLogger("PackageStateCache", 17);

    public AppVersionCache(Context context) {
        this.context = context;
    }

    public final int getVersionCode() {
        synchronized (this) {
            if (cachedVersionCode == -1) {
                try {
                    String packageName = context.getPackageName();
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                    cachedVersionCode = packageInfo.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    LOGGER.logError("The current version of the app could not be retrieved");
                }
            }
            return cachedVersionCode;
        }
    }
}
