package p.haeg.adnetwork;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.listeners.AHListener;

/** Who mediates an ad (the SDK the app hands it through), its ad unit and the app's listener. */
public class MediationParams {
    private final AdSdk mediationSdk;
    private final String adUnitId;
    private final AHListener listener;

    public MediationParams(AdSdk mediationSdk, String adUnitId, AHListener listener) {
        this.mediationSdk = mediationSdk;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public AdSdk getMediationSdk() {
        return mediationSdk;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public AHListener getListener() {
        return listener;
    }
}
