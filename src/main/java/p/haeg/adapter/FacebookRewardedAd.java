package p.haeg.adapter;

import p.haeg.adnetwork.AdEventType;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdDataType;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.facebook.ads.RewardedVideoAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import p.haeg.adapter.AdConfigs.AdConfigHelper;

/**
 * Facebook rewarded adapter. It finds the RewardedVideoAd, reads JSON data from the handler's
 * config details and signals player data on the main looper.
 */
public class FacebookRewardedAd extends BaseAdapter2 {

    public FacebookRewardedConfig rewardedAd;

    /**
     * extractAd returns null unless areClassesAvailable reports both classes as present.
     */
    public static final List<String> REQUIRED_CLASSES = new ArrayList<>();
    static {
        REQUIRED_CLASSES.add("com.facebook.ads.AudienceNetworkActivity");
        REQUIRED_CLASSES.add("com.facebook.ads.RewardedVideoAd");
    }

    public FacebookRewardedAd(@NonNull AdNetworkParams params) {
        super(params, new FeatureManager(new FeatureParams(
                params.getLifecycle(), params.getTimingConfig(), AdSdk.FACEBOOK,
                REQUIRED_CLASSES, AdFormat.REWARDED,
                params.getMediationInfo().getMediationSdk(), params.getMediationInfo().getAdUnitId(),
                new MediaTrackWrapper(new MediaTrackInfo(
                        AdSdk.FACEBOOK, AdFormat.REWARDED, AdDataType.JSON,
                        params.getTimingConfig(), AdObjectType.UNCACHEABLE,
                        AdConfigHelper.getPlayerSettings(), AdConfigHelper.getTrackSettings(), "yb_AudioTrack", PlayerConfigOwner.AD, null)),
                null
        )), false);
        // extractAd dereferences rewardedAd, so the config is loaded before the ad object.
        loadSdkAd();
        loadAdObject(params.getAdObject(), params.getMediationInfo(), null);
    }

    @Nullable
    @Override
    public JSONObject getJsonData(@NonNull Object rewardedVideo) {
        AdConfigDetails details = this.adObject.getAdConfigDetails();
        // Returns null when there are no details or no data. Data that is not a JSONObject makes
        // the cast throw ClassCastException.
        if (details == null) return null;
        Object jsonData = details.getData();
        if (jsonData == null) return null;
        return (JSONObject) jsonData;
    }

    @Nullable
    @Override
    public Object extractAd(@Nullable Object loadedFromNetwork, @Nullable String data) {
        if (!areClassesAvailable(REQUIRED_CLASSES)) {
            return null;
        }
        // An object that is already a RewardedVideoAd is returned as is. Anything else is searched
        // to the configured depth for the handler's mediation SDK.
        if (loadedFromNetwork instanceof RewardedVideoAd) {
            return loadedFromNetwork;
        }
        return AdObjectLocator2.locate(
                AdObjectType.FACEBOOK_REWARDED_VIDEO_OBJECT, RewardedVideoAd.class, loadedFromNetwork, this.rewardedAd.getRewardedVideoConfig().getActualMd(this.adObject.getMediationSdk(), AdFormat.REWARDED)
        );
    }

    @Nullable
    @Override
    public Object getAdObject(@Nullable Object result) {
        // Always returns null for this format.
        return null;
    }

    public final void loadSdkAd() {
        this.rewardedAd = (FacebookRewardedConfig) AdSdkRegistry.getInstance().getConfig(AdSdk.FACEBOOK, AdFormat.REWARDED);
    }

    @Override
    public void createAdHandler(Object rewardedVideo, MediatorExtraData data) {
        this.adObject = new FacebookRewardedHandler(rewardedVideo, getAdInfo(), data, getEventDispatcher());
    }


    @Override
    public void onAdObjectReady(@Nullable Object result) {
        super.onAdObjectReady(result);
        // The main looper is dispatched as player data only after the base class has handled the
        // ready ad object.
        getEventDispatcher().dispatch(AdEventType.ON_AD_PLAYER_DATA_READY, Looper.getMainLooper());
    }
}
