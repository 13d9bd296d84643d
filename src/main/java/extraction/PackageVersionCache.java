package extraction;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import a3.Logger2;

/**
 * A cache around PackageManager that provides the application's current version code. The result
 * obtained from the PackageManager is cached, so it is cheap to call {@link #getVersionCode()} often.
 */
public final class PackageVersionCache {

   public static final Logger2 LOG = new Logger2("PackageStateCache", 2);

   public final Context context;

   /**
    * A value of -1 means not loaded yet or lookup failed, so a failed lookup is tried again on the
    * next call.
    */
   public int cachedVersionCode = -1;

   public PackageVersionCache(Context context) {
      this.context = context;
   }

   /** Returns the current version or returns {@code -1} if the PackageManager can't be reached. */
   public final int getVersionCode() {
      // Check and fill happen under one lock, so concurrent first calls query PackageManager one
      // at a time.
      synchronized (this) {
         if (cachedVersionCode == -1) {
            try {
               String packageName = this.context.getPackageName();
               PackageInfo packageInfo =
                     this.context.getPackageManager().getPackageInfo(packageName, 0);
               cachedVersionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
               LOG.error("The current version of the app could not be retrieved");
            }
         }
         return cachedVersionCode;
      }
   }
}
