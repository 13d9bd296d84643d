package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;
import com.mibefen.sdk.engine.AdSdk;

import java.util.Locale;

/**
 * Names the network Google Mobile Ads mediated an ad to: the ad's response names the mediation adapter that filled
 * it, in that network's package (com.google.ads.mediation.pangle.PangleMediationAdapter); Google's own adapter
 * (the one asked for) names none. The mediator data is then that network's, mediated by the SDK it was made for.
 */
public final class AdapterInspector {
    private AdapterInspector() {
    }

    public static void inspect(@Nullable Object ad, @NonNull MediatorExtraData mediatorExtraData, @NonNull String adapterName) {
        if (!(ad instanceof NativeAd)) {
            return;
        }
        ResponseInfo responseInfo = ((NativeAd) ad).getResponseInfo();
        String adapterClass = responseInfo != null ? responseInfo.getMediationAdapterClassName() : null;
        if (adapterClass == null || adapterClass.contains(adapterName)) {
            return;
        }
        String className = adapterClass.toLowerCase(Locale.ROOT);
        for (AdSdk network : AdSdk.values()) {
            String name = network.getName().replace("_ads", "").replace("_", "");
            if (network != AdSdk.NONE && className.contains("." + name + ".")) {
                mediatorExtraData.setMediatorSdk(mediatorExtraData.getAdSdk());
                mediatorExtraData.setAdSdk(network);
                return;
            }
        }
    }
}
