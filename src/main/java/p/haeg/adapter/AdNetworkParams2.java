package p.haeg.adapter;

import androidx.annotation.NonNull;

import p.haeg.adnetwork.AdNetworkParams;
import p.haeg.adnetwork.MediationParams;
import p.haeg.adnetwork.MediatorExtraData;

/**
 * The ad's session ({@link p.haeg.adnetwork.MediationAdSession}, made from the mediator's request) under the name and
 * getters the {@code p/haeg/adapter} adapters use.
 */
public class AdNetworkParams2 extends AdNetworkParams {
    public AdNetworkParams2(@NonNull MediationParams mediationInfo) {
        super(mediationInfo);
    }

    public Object getAdObject() {
        return getAd();
    }

    @NonNull
    public MediatorExtraData getExtraParams() {
        return getMediatorExtraData();
    }

    @NonNull
    public MediatorExtraData getExtraData() {
        return getMediatorExtraData();
    }

    /** Whether a mediator (not the network itself) handed the ad over. */
    public boolean isMediation() {
        return getMediatorExtraData().getMediatorSdk() != getMediatorExtraData().getAdSdk();
    }
}
