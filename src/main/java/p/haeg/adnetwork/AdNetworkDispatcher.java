/*
 * Clears an ad already held inside another network's mediation adapter, choosing the clearing step
 * by the SDK this dispatcher was built with. Under ADMOB or GAM it drops the zone's entry from a
 * map field of an ApplovinAdapter; under MAX or APPLOVIN it invokes a named member on an
 * AppLovinMediationAdapter; any other SDK does nothing. Both paths get the adapter from the
 * mediated ad object through ObjectFactory, using the md value of the ad network details.
 */
package p.haeg.adnetwork;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.applovin.mediation.ApplovinAdapter;
import com.applovin.mediation.adapters.AppLovinMediationAdapter;

import java.util.Map;

import p.haeg.adapter.AdLogger;
import p.haeg.adapter.AdObjectType;
import p.haeg.adapter.AppUtils;

public class AdNetworkDispatcher {

    public final AdSdk adSdk;

    public AdNetworkDispatcher(@NonNull AdSdk adSdk) {
        this.adSdk = adSdk;
    }

    public void dispatchByNetwork(@NonNull RefStringConfigAdNetworksDetails refStringConfigAdNetworksDetails, @NonNull MediatorExtraData mediatorExtraData) {
        switch (this.adSdk) {
            case ADMOB:
            case GAM:
                clearApplovinZoneAd(refStringConfigAdNetworksDetails, mediatorExtraData);
                return;
            case MAX:
            case APPLOVIN:
                clearMaxInterstitialAd(refStringConfigAdNetworksDetails, mediatorExtraData);
                return;
            default:
                return;
        }
    }

    public final void clearMaxInterstitialAd(@NonNull RefStringConfigAdNetworksDetails refStringConfigAdNetworksDetails, @NonNull MediatorExtraData mediatorExtraData) {
        // The class check stops any lookup when that adapter class is not on the app's classpath,
        // and a null adapter from ObjectFactory is skipped as well.
        if (AppUtils.isClassAvailable("com.applovin.mediation.adapters.AppLovinMediationAdapter")) {
            AppLovinMediationAdapter adapter = ObjectFactory.create(AdObjectType.APPLOVIN_INTERSTITIAL_ADAPTER_MAX, AppLovinMediationAdapter.class, mediatorExtraData.getAdObject(), refStringConfigAdNetworksDetails.getMd());
            if (adapter != null) {
                FieldReader.invokeMethod(adapter, "loadedInterstitialAd");
            }
        }
    }

    // Removes the entry kept for the ad's zone from the adapter's map
    public final void clearApplovinZoneAd(@NonNull RefStringConfigAdNetworksDetails refStringConfigAdNetworksDetails, @NonNull MediatorExtraData mediatorExtraData) {
        String zoneId;
        // The guards run in order: the adapter class is present, the extras exist, and they hold a
        // non-empty zone_id. zoneId is assigned only when the first two pass, so it is read only
        // inside this block.
        if (AppUtils.isClassAvailable("com.applovin.mediation.ApplovinAdapter") && mediatorExtraData.getExtras() != null && !TextUtils.isEmpty(zoneId = mediatorExtraData.getExtras().getString("zone_id"))) {
            ApplovinAdapter adapter = ObjectFactory.create(AdObjectType.APPLOVIN_INTERSTITIAL_ADAPTER, ApplovinAdapter.class, mediatorExtraData.getAdObject(), refStringConfigAdNetworksDetails.getMd());
            if (adapter == null) {
                return;
            }
            // The map is read from the adapter field named by the details' key, and a null result
            // stops here.
            Map map = FieldReader.read(adapter, refStringConfigAdNetworksDetails.getKey(), Map.class);
            if (map == null) {
                return;
            }
            try {
                // A failed removal, such as an UnsupportedOperationException from a map that
                // rejects changes, is logged and swallowed here instead of leaving this method.
                map.remove(zoneId);
            } catch (Exception e) {
                AdLogger.logException(e);
            }
        }
    }
}
