/*
 * Clears cached interstitial state inside third-party mediation adapters, picked by the ad SDK
 * given at construction. handleAdapter sends ADMOB and GAM to clearZoneEntry and MAX and APPLOVIN
 * to markInterstitialLoaded; any other SDK does nothing. Both paths first check by class name that
 * the target adapter class is loaded. They then locate the live adapter instance through the
 * config's md value and return quietly if either is missing.
 */
package p.haeg.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.applovin.mediation.ApplovinAdapter;
import com.applovin.mediation.adapters.AppLovinMediationAdapter;

import java.util.Map;

public class AdNetworkAdapterHandler {

    public final AdSdk adSdk;

    public AdNetworkAdapterHandler(@NonNull AdSdk adSdk) {
        this.adSdk = adSdk;
    }

    public void handleAdapter(
            @NonNull RefStringConfigAdNetworksDetails
                    adNetworkConfig,
            @NonNull MediatorExtraData
                    extraData) {
        switch (adSdk) {
            case ADMOB:
            case GAM:
                clearZoneEntry(adNetworkConfig, extraData);
                break;
            case MAX:
            case APPLOVIN:
                markInterstitialLoaded(adNetworkConfig, extraData);
                break;
            default:
                break;
        }
    }

    /**
     * Removes this request's zone id from a map field inside the AppLovin adapter, reached by
     * reflection under the field name from the config key. It returns early when the class is
     * absent, server parameters are null or the zone id is empty.
     */
    public final void clearZoneEntry(
            @NonNull RefStringConfigAdNetworksDetails
                    adNetworkConfig,
            @NonNull MediatorExtraData
                    extraData) {
        String zoneId;
        if (!AppUtils.isClassAvailable("com.applovin.mediation.ApplovinAdapter") || extraData.getServerParameters() == null || TextUtils.isEmpty(zoneId = extraData.getServerParameters().getString("zone_id"))) {
            return;
        }
        ApplovinAdapter adapter = AdObjectLocator2.find(
                AdObjectType.APPLOVIN_INTERSTITIAL_ADAPTER,
                ApplovinAdapter.class,
                extraData.getAdapterInstance(),
                adNetworkConfig.getMd());
        if (adapter == null) {
            return;
        }
        Map map = ReflectionUtils2.getField(adapter, adNetworkConfig.getKey(), Map.class);
        if (map != null) {
            // A failing remove is only logged, so handleAdapter never throws from this step.
            try {
                map.remove(zoneId);
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }
    }

    /**
     * For MAX and APPLOVIN, resets the adapter's "loadedInterstitialAd" field by reflection.
     * Nothing happens when the class or the instance cannot be found.
     */
    public final void markInterstitialLoaded(
            @NonNull RefStringConfigAdNetworksDetails
                    adNetworkConfig,
            @NonNull MediatorExtraData
                    extraData) {
        if (!AppUtils.isClassAvailable("com.applovin.mediation.adapters.AppLovinMediationAdapter")) {
            return;
        }
        AppLovinMediationAdapter adapter = AdObjectLocator2.find(
                AdObjectType.APPLOVIN_INTERSTITIAL_ADAPTER_MAX,
                AppLovinMediationAdapter.class,
                extraData.getAdapterInstance(),
                adNetworkConfig.getMd());
        if (adapter == null) {
            return;
        }
        ReflectionUtils2.resetField(adapter, "loadedInterstitialAd");
    }

}
