/*
 * Reads the advertising ID and its limit-tracking flag from the HMS AdvertisingIdClient and
 * exposes them through AdIdSource. fetchAdInfo catches any lookup failure, logs it as a warning
 * and yields null instead of throwing. Both getters read one shared value from a synchronized lazy
 * holder and fall back to defaults when that value is null.
 */
package ads;

import android.content.Context;

import base.EmptyActions;
import base.ResultUtils;
import base.SynchronizedLazy;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

import logging.AppLogger;

import app.callbacks3.SwitchSupplier;

public final class AdIdProvider implements AdIdSource {
    public final Context context;
    /**
     * Both getters read their AdvertisingIdInfo through this holder, so they see the same cached
     * result.
     */
    public final SynchronizedLazy lazyAdInfo;

    public AdIdProvider(Context context) {
        this.context = context;
        // The supplier is built from this provider with selector 10 and wrapped in the
        // synchronized lazy holder.
        SwitchSupplier supplier = new SwitchSupplier(this, 10);
        this.lazyAdInfo = new SynchronizedLazy(supplier);
    }

    public final AdvertisingIdInfo fetchAdInfo() {
        Object result;
        try {
            // Runs the identifier lookup on the calling thread; any Throwable raised here, errors
            // included, is caught below.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
            String id = info.getId();
            boolean enabled = info.isLimitAdTrackingEnabled();
            result = new AdvertisingIdInfo(id, enabled);
        } catch (Throwable e) {
            // The failure is wrapped so one variable carries either the value or its cause until
            // it is unpacked below.
            result = new EmptyActions(e);
        }
        Throwable failure = ResultUtils.exceptionOrNull(result);
        if (failure != null) {
            AppLogger.INSTANCE.w(failure);
        }
        // A failed lookup becomes null; callers of fetchAdInfo must handle that case.
        AdvertisingIdInfo value = result instanceof EmptyActions ? null : (AdvertisingIdInfo) result;
        return value;
    }

    @Override
    public final String getAdvertisingId() {
        AdvertisingIdInfo adInfo = (AdvertisingIdInfo) lazyAdInfo.getValue();
        // With no info the ID is null.
        String str = adInfo != null ? adInfo.advertisingId : null;
        return str;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() {
        AdvertisingIdInfo adInfo = (AdvertisingIdInfo) lazyAdInfo.getValue();
        // With no info, tracking is reported as limited (true), so a failed lookup never reads as
        // permission to track.
        boolean value = adInfo != null ? adInfo.limitAdTrackingEnabled : true;
        return value;
    }
}
