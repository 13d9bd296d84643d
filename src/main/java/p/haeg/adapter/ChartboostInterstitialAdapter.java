package p.haeg.adapter;

import p.haeg.adnetwork.AdEventType;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdDataType;
import com.mibefen.sdk.engine.adformat.AdFormat;

import p.haeg.adapter.config.AdConfigHelper;

/**
 * Interstitial adapter for Chartboost. Load never verifies the ad. The WebView check and
 * media-player tracking both happen once the activity is attached.
 */
public class ChartboostInterstitialAdapter extends BaseAdAdapter {

    public ChartboostConfig chartboostConfig;

    public ChartboostInterstitialAdapter(@NonNull AdapterContext data) {
        super(data, createRequestConfig(data), false);
        loadConfig();
        // No ad object exists yet, so the handler is built with null.
        loadAdObject(null, data.getMediatorExtraData(), null, null);
    }

    /**
     * Static so it can run inside the super(...) call, before any instance field is set.
     */
    public static FeatureManager createRequestConfig(AdapterContext data) {
        return new FeatureManager(new AdNetworkParams(data.getMediator(), data.getTimingConfig(), AdSdk.CHARTBOOST, ChartboostDefaults.INSTANCE.getActivityNames(), AdFormat.INTERSTITIAL, data.getMediatorExtraData().getPlacementId(), data.getMediatorExtraData().getAdUnitId(), createPlayerConfig(data), null));
    }

    /**
     * Player tracking for an MRAID ad, with the default interval and limit, owned by the ad.
     */
    public static MediaTrackConfig createPlayerConfig(AdapterContext data) {
        return new MediaTrackConfigFactory(
                new MediaTrackInfo(
                        AdSdk.CHARTBOOST,
                        AdFormat.INTERSTITIAL,
                        AdDataType.MRAID,
                        data.getTimingConfig(),
                        AdObjectType.CHARTBOOST_INTERSTITIAL_MEDIA_PLAYER,
                        AdConfigHelper.getDefaultInterval(),
                        AdConfigHelper.getDefaultLimit(),
                        null,
                        PlayerConfigOwner.AD,
                        null
                )
        );
    }

    @Override
    public void onActivityAttached(@Nullable Activity activity) {
        super.onActivityAttached(activity);
        // Runs even for a null activity; only the WebView search is skipped then.
        attachSurfaceView(activity);
        if (activity != null) {
            // The activity is passed as the ad, so the WebView is looked for inside it.
            notifyDisplayed(activity);
        }
    }

    public final void attachSurfaceView(Activity activity) {
        View surfaceView = ViewFinder.findView(activity, new String[]{"android.view.SurfaceView"});
        if (surfaceView != null) {
            // A SurfaceView in the activity is handed to media-player tracking.
            getEventBus().post(AdEventType.ON_AD_PLAYER_DATA_READY, surfaceView);
        }
    }

    public final void notifyDisplayed(Object ad) {
        getWebViewExtractor().extract(
                new WebViewTask(
                        getAdapterContext().getTimingConfig(),
                        AdObjectType.CHARTBOOST_INTERSTITIAL_WEBVIEW,
                        ad,
                        chartboostConfig.getWebViewConfig().getActualMd(adObject.getMediatorSdk(), AdFormat.INTERSTITIAL),
                        adController,
                        ChartboostInterstitialAdapter.class,
                        "onAdDisplayed",
                        adMonitor != null ? adMonitor.getAdData() : null,
                        null
                )
        );
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        // Every load is reported not verified with AD_VALIDATED_ON_DISPLAY, because checking
        // happens only in notifyDisplayed.
        if (getAdapterContext().getIncidentReporter() != null) {
            getAdapterContext().getIncidentReporter().reportNotVerified(getAdapterContext().getMediatorExtraData().getAd(), AdFormat.INTERSTITIAL, AdSdk.CHARTBOOST, getAdapterContext().getMediatorExtraData().getAdUnitId(), DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY, getAdapterContext().getListener());
        }
    }

    public final void loadConfig() {
        chartboostConfig = (ChartboostConfig) AdSdkRegistry.getInstance().getConfig(AdSdk.CHARTBOOST, AdFormat.INTERSTITIAL);
    }

    @Override
    public void createAdHandler(Object adObj, MediatorExtraData mediatorExtraData) {
        // Any constructor exception is logged and swallowed, leaving adObject unassigned.
        try {
            adObject = new ChartboostAdHandler(adObj, getAdParams(), mediatorExtraData, null, (AdMobConfig<?>) getAdapterContext().getDataExtractor(), getEventBus());
        } catch (Exception e) {
            AdLogger.log(e);
        }
    }

    @Override
    public void resumeMonitor() {
        // Only reloads the config; the monitor is not resumed.
        loadConfig();
    }
}
