package p.haeg.adnetwork;

import android.os.Bundle;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

/** The ad as the mediator handed it: its network, the ad object (or view), its format and ad unit. */
public class MediatorExtraData {
    private AdSdk adSdk;
    private final AdFormat adFormat;
    private String adUnitId;
    private Object adObject;
    private AdSdk mediatorSdk;
    private String creativeId;
    private org.json.JSONObject metaData;

    public MediatorExtraData(AdSdk adSdk, Object adObject, AdFormat adFormat, String adUnitId) {
        this.adSdk = adSdk;
        this.adObject = adObject;
        this.adFormat = adFormat;
        this.adUnitId = adUnitId;
        this.mediatorSdk = adSdk;
    }

    public AdSdk getAdSdk() {
        return adSdk;
    }

    public String getAdNetworkName() {
        return adSdk.getName();
    }

    /** The network the mediator's ad was mediated to (AdapterInspector: the one GMA names). */
    public void setAdSdk(AdSdk adSdk) {
        this.adSdk = adSdk;
    }

    /** The SDK that mediated the ad: the network itself until a mediator is set. */
    public AdSdk getMediatorSdk() {
        return mediatorSdk;
    }

    public void setMediatorSdk(AdSdk mediatorSdk) {
        this.mediatorSdk = mediatorSdk;
    }

    /** The creative the mediator says it showed (LevelPlay: the winning instance); null when it says none. */
    public String getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    /** What the mediator tells of the ad beside it (LevelPlay: its ad info's fields); null when it tells none. */
    public org.json.JSONObject getMetaData() {
        return metaData;
    }

    public void setMetaData(org.json.JSONObject metaData) {
        this.metaData = metaData;
    }

    public void setPlacementId(String placementId) {
        this.adUnitId = placementId;
    }

    public Object getAdObject() {
        return adObject;
    }

    /** The view the ad shows in: the ad object the mediator handed over. */
    public Object getAdView() {
        return adObject;
    }

    public AdFormat getAdFormat() {
        return adFormat;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** Drops the reference to the ad, so the data does not keep it alive. */
    public void release() {
        adObject = null;
    }

    /** The advertiser's domain the mediator tells of a network's ad; null when it tells none. */
    public String advertiserDomain(AdSdk mediationSdk, AdSdk adSdk) {
        return null;
    }

    /** The ad's own id the mediator tells; null when it tells none. */
    public String getAdId() {
        return null;
    }

    /** The extras the mediator loaded the network's ad with (a GMA adapter's zone id); null when it tells none. */
    public Bundle getExtras() {
        return null;
    }

    /** The network a mediator's own network filled the ad from; null when it tells none. */
    public String subNetwork() {
        return null;
    }
}
