package p.haeg.adapter;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Collections;

/**
 * Facebook banner adapter. After each load it searches the ad for its WebView and hands the result
 * to adController.
 */
public class FacebookBannerAdapter extends BaseAdAdapter {
    public FacebookBannerWrapper bannerWrapper;

    public FacebookBannerAdapter(@NonNull AdNetworkParams adNetworkParams) {
        super(adNetworkParams, new BidderAdapter(new BidRequest(adNetworkParams.getLifecycle(), adNetworkParams.getAdListener(), AdSdk.FACEBOOK, Collections.emptyList(), AdFormat.BANNER, adNetworkParams.getMediatorExtraData().getAdSdk(), adNetworkParams.getMediatorExtraData().getAdUnitId(), new DefaultAdSettings(), null)), true);
        loadBannerWrapper();
        loadAdObject(adNetworkParams.getAd(), adNetworkParams.getMediatorExtraData(), null, new DefaultBannerListener());
    }

    @Override
    public void createAdHandler(Object adObject, MediatorExtraData mediatorExtraData) {
        this.adObject = new FacebookBannerAd(adObject, mediatorExtraData, (AdMobConfig) getParams().getConfig());
    }

    @Override
    public void resumeMonitor() {
        loadBannerWrapper();
        // The wrapper is fetched again and the handler's state is cleared on resume.
        adObject.clearState();
    }

    public final void loadBannerWrapper() {
        bannerWrapper = (FacebookBannerWrapper) AdSdkRegistry.getInstance().getConfig(AdSdk.FACEBOOK, AdFormat.BANNER);

    }

    @Override
    public void onAdLoaded(Object adObject) {
        super.onAdLoaded(adObject);
        // The controller is captured before the search starts, so the callback uses the controller
        // current at load time.
        WebAdSession controller = adController;
        // bannerWrapper must already be set. this.adObject is the handler from createAdHandler,
        // not the adObject parameter.
        AdObjectLocator2.locate(AdObjectType.FACEBOOK_BANNER_WEBVIEW, WebView.class, adObject, bannerWrapper.getConfig().getActualMd(this.adObject.getAdSdkType(), AdFormat.BANNER), new AdCallbackFactory.ResultCallback(controller, 1));
    }
}
