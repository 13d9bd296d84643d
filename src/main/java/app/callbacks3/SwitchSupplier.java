/*
 * Packs eleven named lazy computations, plus a fallback, into one Function0. Each computation is
 * chosen by kind and reads everything it needs from the single target, cast to the type that kind
 * expects. Results come back as Object, so a caller must know what its kind yields. The possible
 * results are a cursor or null, a Long version code, kotlin.Unit, a one-element list, a cache
 * pair, Koin parameters, an advertising id or null, or whatever the delegated call returns.
 */
package app.callbacks3;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ProcessLifecycleOwner;

import ads.AdIdProvider;
import ads.AdvertisingIdInfo;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.prirador.live.ui.author.ui.AuthorPageFragment;
import com.prirador.live.ui.pageflow.PageFlowView;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.CollectionsKt;

import org.koin.core.parameter.ParametersHolderKt;

import timber.log.Timber;

import app.fragments.AuthorPageFragmentArgs;

import p.haeg.w.me_2$b;
import p.haeg.w.q1_2$b;
import p.haeg.adnetwork.ud_2;

import s0.s;

import app.prefs.u;

public final class SwitchSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;

    public SwitchSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return me_2$b.b((me_2$b) target);
            case 1:
                return q1_2$b.b((q1_2$b) target);
            case 2:
                return ud_2.o((ud_2) target);
            case 3:
                Cursor cursor = (Cursor) target;
                // Advances one row and returns the same cursor while rows remain, then null, so
                // repeated invocations yield the cursor once per row and end with null.
                return cursor.moveToNext() ? cursor : null;
            case 4:
                wg.v_2 infoHolder = (wg.v_2) target;
                // The PackageInfo is loaded lazily through the holder. When it is null the result
                // is 0L.
                PackageInfo packageInfo = (PackageInfo) ((Lazy) infoHolder.b.g_3).getValue();
                // On API 28 and later the long version code is used; below that, the int
                // versionCode is widened to long.
                return packageInfo != null ? Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode : 0L;
            case 5:
                u observer = (u) target;
                // Registers the target as an observer of the whole-process lifecycle, then returns
                // Unit.
                ProcessLifecycleOwner.Companion.get().getLifecycle().addObserver(observer);
                return kotlin.Unit.INSTANCE;
            case 6:
                // Wraps the single Pair in a one-element list.
                return CollectionsKt.listOf((Pair) target);
            case 7:
                // Cache size is a share of the app's memory class, smaller on low-RAM devices.
                ed.d_2 contextHolder = (ed.d_2) target;
                Context context = (Context) contextHolder.e_3;
                // 0.2 is the default share. A low-RAM report lowers it to 0.15, and an exception
                // during the lookup leaves it at 0.2.
                double d = 0.2;
                try {
                    Object systemService = ContextCompat.getSystemService(context, ActivityManager.class);
                    if (((ActivityManager) systemService).isLowRamDevice()) {
                        d = 0.15;
                    }
                } catch (Exception e) {
                }
                if (!(d >= 0.0d && d <= 1.0d)) {
                    lc.j.s("percent must be in the range [0.0, 1.0].");
                    return null;
                }
                s store = new s(13, (byte) 0);
                // 256 is the fallback if the lookup throws. The flag bit tested in
                // applicationInfo.flags selects getLargeMemoryClass over getMemoryClass.
                int memoryClass = 256;
                try {
                    Object systemService2 = ContextCompat.getSystemService(context, ActivityManager.class);
                    ActivityManager activityManager = (ActivityManager) systemService2;
                    memoryClass = (context.getApplicationInfo().flags & 1048576) != 0 ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass();
                } catch (Exception e) {
                }
                // The memory class is in megabytes, so multiplying by 1048576 gives bytes. With
                // the fallback 256 and a share of 0.2, the cache size is 0.2 × 268435456 =
                // 53687091 bytes after the cast truncates; with 0.15 it is 40265318.
                com.google.firebase.messaging.q cache = new com.google.firebase.messaging.q((long) (d * (memoryClass * 1048576L)), store);
                // The same store instance goes into the cache and into the returned h0.c, so both
                // refer to it.
                return new h0.c(cache, store);
            case 8:
                Object[] values = new Object[2];
                // args is a Lazy; both getValue calls below return the same initialized args
                // object.
                Lazy args = ((AuthorPageFragment) target).args;
                // Name comes first, then id, in the values handed to parametersOf.
                values[0] = ((AuthorPageFragmentArgs) args.getValue()).name;
                values[1] = ((AuthorPageFragmentArgs) args.getValue()).id;
                return ParametersHolderKt.parametersOf(values);
            case 9:
                // A failure is logged and yields null.
                s7.s contextSource = (s7.s) target;
                Object result;
                try {
                    // Any Throwable from the lookup, errors included, is caught below and wrapped
                    // in a Result.Failure instead of propagating.
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo((Context) contextSource.e_3);
                    result = new AdvertisingIdInfo(info.getId(), info.isLimitAdTrackingEnabled());
                } catch (Throwable th) {
                    result = new Result.Failure(th);
                }
                Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                if (error != null) {
                    Timber.w(error);
                }
                // Returns only a successful AdvertisingIdInfo; any failure gives null after it has been
                // logged.
                return (AdvertisingIdInfo) (result instanceof Result.Failure ? null : result);
            case 10:
                // Delegates to the provider and returns its result unchanged.
                return ((AdIdProvider) target).fetchAdInfo();
            default:
                // Every kind above 10 lands here, calls the page flow's scroll listener if one is
                // set, and returns kotlin.Unit.INSTANCE.
                kotlin.jvm.functions.Function0 scrollListener = ((PageFlowView) target).scrollListener;
                if (scrollListener != null) {
                    scrollListener.invoke();
                }
                return kotlin.Unit.INSTANCE;
        }
    }

}
