/*
 * Adapter for InMobi rewarded ads. It configures features with the InMobi ad activity name, loads
 * the InMobi rewarded config, and builds its ad unit with the session's metadata extractor. On ad
 * load, and when the ad activity is displayed, it searches the ad or the activity for the InMobi
 * rewarded WebView and hands any match to blockingHandler.setWebView, tagging the search with the
 * event name.
 */
package p.haeg.adnetwork;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

import p.haeg.adapter.AdObjectType;

public class RewardedInMobiAdapter extends AdAdapter {

    public AdMobRewardedConfig provider;

    public RewardedInMobiAdapter(@NonNull MediationAdSession adRequest) {
        super(adRequest, new FeaturesController(new FeaturesParams(
                adRequest.getEventBus(),
                adRequest.getScope(),
                AdSdk.INMOBI,
                JsonUtilsKt.splitString("com.inmobi.ads.rendering.InMobiAdActivity"),
                AdFormat.REWARDED,
                adRequest.getMediatorExtraData().getMediatorSdk(),
                adRequest.getMediatorExtraData().getAdUnitId(),
                new ObserverHandler(),
                null
        )), false);
        // reportEvent dereferences provider with no null check, so it is loaded here before
        // setupAd; stopTracking reloads it.
        loadProvider();
        setupAd(adRequest.getAd(), adRequest.getMediatorExtraData(),null,null);
    }

    public final void reportEvent(Object ad, String eventType) {
        // Searches the given object for the InMobi rewarded WebView and tags the result with
        // eventType. The ad response is passed only when the tracker holds an AdParams.
        getWebViewExtractor().extract(
                new WebViewExtractorParams(
                        getParams().getScope(),
                        AdObjectType.INMOBI_REWARDED_WEBVIEW,
                        ad,
                        provider.getWebViewConfig().getActualMd(getParams().getMediatorExtraData().getMediatorSdk(), AdFormat.REWARDED),
                        blockingHandler::setWebView,
                        RewardedInMobiAdapter.class,
                        eventType,
                        adTracker.getAdResponse() instanceof AdParams ? (AdParams) adTracker.getAdResponse() : null,
                        null
                )
        );
    }

    @Override
    public void onAdActivityDisplayed(@Nullable Activity activity) {
        super.onAdActivityDisplayed(activity);
        reportEvent(activity, "onAdDisplayed");
    }

    @Override
    public void stopTracking() {
        loadProvider();
    }


    @Override
    public void onAdLoaded(Object object) {
        super.onAdLoaded(object);
        reportEvent(object, "onAdLoaded");
    }

    public final void loadProvider() {
        provider = (AdMobRewardedConfig) AdSdkRegistry.getInstance().getConfig(AdSdk.INMOBI, AdFormat.REWARDED);
    }

    @Override
    public void createAdUnit(Object ad, MediatorExtraData extraData) {
        // Unlike RewardedGamAdapter, no new extractor is built: the session's metadata extractor
        // is reused through an unchecked raw cast.
        this.adUnit = new AdUnitNew(
                ad,
                null,
                AdFormat.REWARDED,
                extraData,
                (MetaDataExtractor) getParams().getMetaDataExtractor(),
                getFeatures()
        );
    }
}
