/*
 * A banner adapter for Meson ads. Once an ad loads, it searches the ad object for a WebView using
 * the value getActualMd gives from the Meson banner config. That config is read into bannerWrapper
 * at construction, before the ad object is loaded, and again on resumeMonitor.
 */
package p.haeg.adapter;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Collections;

public class MesonBannerAdapter extends BaseAdAdapter {
    public MesonBannerWrapper bannerWrapper;

    public MesonBannerAdapter(@NonNull AdNetworkParams adNetworkParams) {
        super(adNetworkParams, new BidderAdapter(new BidRequest(adNetworkParams.getLifecycle(), adNetworkParams.getAdListener(), AdSdk.MESON, Collections.emptyList(), AdFormat.BANNER, adNetworkParams.getMediatorExtraData().getAdSdk(), adNetworkParams.getMediatorExtraData().getAdUnitId(), new DefaultAdSettings(), null)), false);
        loadBannerWrapper();
        loadAdObject(adNetworkParams.getAd(), adNetworkParams.getMediatorExtraData(), null, new DefaultBannerListener());
    }

    @Override
    public void createAdHandler(Object adObject, MediatorExtraData mediatorExtraData) {
        // The handler keeps the config object it is given here. A later resumeMonitor replaces
        // only this adapter's field.
        this.adObject = new MesonAdInstance(adObject, mediatorExtraData, bannerWrapper);
    }

    @Override
    public void resumeMonitor() {
        // Unlike FacebookBannerAdapter, the ad handler's state is not cleared here.
        loadBannerWrapper();
    }

    public final void loadBannerWrapper() {
        bannerWrapper = (MesonBannerWrapper) AdSdkRegistry.getInstance().getConfig(AdSdk.MESON, AdFormat.BANNER);
    }

    @Override
    public void onAdLoaded(Object adObject) {
        super.onAdLoaded(adObject);
        Integer actualMd = bannerWrapper.getConfig().getActualMd(this.adObject.getAdSdkType(), AdFormat.BANNER);
        WebAdSession controller = adController;
        // Unlike the Facebook search, no object type is passed. A null bannerWrapper makes the
        // lookup above throw.
        AdObjectLocator2.locate(WebView.class, adObject, actualMd, new AdCallbackFactory.ResultCallback(controller, 1));
    }
}
