package p.haeg.adnetwork;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;
import com.mibefen.sdk.engine.listeners.AHListener;

/**
 * An ad the app hands the SDK: the SDK that mediates it, the ad object (a banner's view, which is also its
 * container), its ad unit, the SDK's listener and the network's own listener, and the format and banner type the
 * factory gives it.
 */
public class MediationParams {
    private final AdSdk mediationSdk;
    private final Object adObject;
    private final String adUnitId;
    private final AHListener listener;
    private final Object adListener;
    private InAppBidding inAppBidding;
    private AdFormat adFormat;
    private BannerType bannerType;
    private MediationAdType mediationAdType;

    public MediationParams(AdSdk mediationSdk, Object adObject, String adUnitId, AHListener listener, Object adListener) {
        this.mediationSdk = mediationSdk;
        this.adObject = adObject;
        this.adUnitId = adUnitId;
        this.listener = listener;
        this.adListener = adListener;
    }

    public AdSdk getMediationSdk() {
        return mediationSdk;
    }

    public Object getAdObject() {
        return adObject;
    }

    public Object getContainer() {
        return adObject;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public AHListener getListener() {
        return listener;
    }

    /** The in-app bidding objects that came with the ad; none unless the app hands some. */
    public InAppBidding getInAppBidding() {
        return inAppBidding;
    }

    public Object getAdListener() {
        return adListener;
    }

    public AdFormat getAdFormat() {
        return adFormat;
    }

    public void setAdFormat(AdFormat adFormat) {
        this.adFormat = adFormat;
    }

    public BannerType getBannerType() {
        return bannerType;
    }

    public void setBannerType(BannerType bannerType) {
        this.bannerType = bannerType;
    }

    /** The native type NativeAdFormatResolver gives a native ad (null: not the network's native ad). */
    public MediationAdType getMediationAdType() {
        return mediationAdType;
    }

    public void setMediationAdType(MediationAdType mediationAdType) {
        this.mediationAdType = mediationAdType;
    }
}
