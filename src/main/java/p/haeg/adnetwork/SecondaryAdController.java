package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;

/**
 * The web-ad controller of an ad shown inside another ad's (a secondary ad): it reports as {@link WebAdController}
 * does, but its reports are not the primary ad's HTML report.
 */
public class SecondaryAdController extends WebAdController {
    public SecondaryAdController(@NonNull AdFormat adFormat, @Nullable Object adView, @NonNull EventBus eventBus,
                                 boolean prefetchEnabled, boolean autoRefresh, boolean refreshEnabled,
                                 @Nullable JSONObject extras) {
        super(adFormat, adView, eventBus, prefetchEnabled, autoRefresh, refreshEnabled, extras);
    }
}
