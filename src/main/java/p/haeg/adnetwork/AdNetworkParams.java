package p.haeg.adnetwork;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

/**
 * What an adapter works on: the ad as the mediator handed it, who mediates it, the ad object the adapter has found so
 * far (first the handed one) and the adapter the network's factory made for it.
 */
public class AdNetworkParams {
    private final MediatorExtraData mediatorExtraData;
    private final MediationParams mediationInfo;
    private Object ad;
    private Object adapter;
    private boolean destroyed;
    private MetaDataExtractor<?> metaDataExtractor;
    private Object payload;

    public AdNetworkParams(MediationParams mediationInfo) {
        this.mediatorExtraData = new MediatorExtraData(mediationInfo.getMediationSdk(), mediationInfo.getAdObject(),
                mediationInfo.getAdFormat(), mediationInfo.getAdUnitId());
        this.mediationInfo = mediationInfo;
        this.ad = mediatorExtraData.getAdObject();
    }

    public MediatorExtraData getMediatorExtraData() {
        return mediatorExtraData;
    }

    public MediationParams getMediationInfo() {
        return mediationInfo;
    }

    public AdSdk getAdSdk() {
        return mediatorExtraData.getAdSdk();
    }

    public Object getAd() {
        return ad;
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }

    /** The view the ad shows in. */
    public Object getView() {
        return mediatorExtraData.getAdView();
    }

    public boolean isNative() {
        return mediatorExtraData.getAdFormat() == AdFormat.NATIVE;
    }

    /** Native ads are looked up inside the handed object (a mediator's wrapper holds them). */
    public boolean isNativeLookupEnabled() {
        return isNative();
    }

    public Object getAdapter() {
        return adapter;
    }

    public void setAdapter(Object adapter) {
        this.adapter = adapter;
    }

    public MetaDataExtractor<?> getMetaDataExtractor() {
        return metaDataExtractor;
    }

    public void setMetaDataExtractor(MetaDataExtractor<?> metaDataExtractor) {
        this.metaDataExtractor = metaDataExtractor;
    }

    /** A bidding ad's server data. */
    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    /** Lets go of the ad and the adapter once the ad is gone. */
    public void destroy() {
        destroyed = true;
        ad = null;
        adapter = null;
        mediatorExtraData.release();
    }
}
