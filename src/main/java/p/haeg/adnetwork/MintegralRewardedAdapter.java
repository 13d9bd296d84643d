/*
 * Describes a Mintegral rewarded ad to the banner-style base class. Most getters answer from the
 * MediatorExtraData given at construction or from a MintegralAdExtractor built from the bridge.
 * The ad is held only weakly, both by the base reference and, after onAdLoaded, by the extractor.
 * Markup comes from adInfo first and from the extractor when adInfo has none. destroyAd releases
 * the base, then the extractor, then adInfo.
 */
package p.haeg.adnetwork;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;

public class MintegralRewardedAdapter extends BannerAdapterBase implements AdEventCallbacks {

    public final MintegralAdExtractor mintegralAd;
    public final MediatorExtraData adInfo;

    public MintegralRewardedAdapter(Object ad, @Nullable List<String> userList,
                                    MediatorExtraData adInfo, MintegralBridge bridge, @Nullable EventBus eventBus) {
        super(userList, eventBus);
        // A WeakReference, so this adapter does not keep the ad object alive.
        setAdReference(new WeakReference<>(ad));
        this.adInfo = adInfo;
        // The extractor is bound to the mediator SDK from adInfo, the rewarded format and the
        // Mintegral rewarded object type.
        this.mintegralAd = new MintegralAdExtractor(bridge, adInfo.getMediatorSdk(), AdFormat.REWARDED, AdObjectType.MINTEGRAL_REWARDED_OBJECT);
    }

    @Override
    @NonNull
    public String getAdUnitId() {
        return adInfo.getAdUnitId();
    }

    @Override
    @Nullable
    public AdExtractor getAdCallbackHolder() {
        return this.mintegralAd;
    }

    @Override
    @Nullable
    public AdCallback getAdFormatType() {
        return AdCallback.REWARDED_AD_JSON;
    }

    @Override
    @Nullable
    public String getAdPlacement() {
        return mintegralAd.getPlacement();
    }

    @Override
    @Nullable
    public String getAdTag() {
        return null;
    }

    @Override
    @Nullable
    public String getAdNetworkName() {
        return mintegralAd.getNetworkName();
    }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        // Only the extractor is updated; the base's weak reference keeps the object given to the
        // constructor.
        mintegralAd.setAd(new WeakReference<>(ad));
    }

    @Override
    @NonNull
    public AdDimensions getAdFormatInfo() {
        return adInfo.getFormatInfo(AdFormat.REWARDED);
    }

    @Override
    @NonNull
    public AdSdk getAdSdkType() {
        // The mediating SDK from adInfo, unlike getAdSdk, which is always MINTEGRAL.
        return adInfo.getMediatorSdk();
    }

    @Override
    public void releaseAd() {
        mintegralAd.reset();
    }

    @Override
    @Nullable
    public ViewGroup getAdContainer() {
        // Only an ad object that is a ViewGroup serves as a container; otherwise null.
        if (adInfo.getAdObject() instanceof ViewGroup) {
            return (ViewGroup) adInfo.getAdObject();
        }
        return null;
    }

    @Override
    public CreativeType getAdResult() {
        return mintegralAd.getCreativeType();
    }

    @Override
    @Nullable
    public String getAdMarkup(@Nullable Object adCallbacks) {
        // Example: if adInfo's markup is null or "", TextUtils.isEmpty is true and the extractor's
        // markup is returned; otherwise adInfo's markup is fetched again and returned. adCallbacks
        // is not used.
        if (!TextUtils.isEmpty(adInfo.getMarkup(getAdSdkType(), getAdSdk()))) {
            return adInfo.getMarkup(getAdSdkType(), getAdSdk());
        } else {
            return mintegralAd.getMarkup();
        }
    }

    @Override
    @NonNull
    public AdSdk getAdSdk() {
        return AdSdk.MINTEGRAL;
    }

    @Override
    @Nullable
    public String getAdSubtype() {
        return null;
    }

    @Override
    @Nullable
    public String getAdUnitIdentifier() {
        // The placement name, which is distinct from getAdUnitId's ad unit id.
        return adInfo.getPlacementName();
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        this.mintegralAd.release();
        adInfo.release();
    }
}
