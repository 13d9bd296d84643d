/*
 * Adapts a Facebook rewarded video ad, loaded through a mediation session, to the SDK's feature
 * pipeline. The constructor builds a features controller that holds the required classes and an
 * audio muter, loads the rewarded config, and sets up the ad. getAdContent hands back the network
 * object when it already is a RewardedVideoAd; otherwise it asks ObjectFactory to find one inside
 * it. extractAdJson reads JSON from the session's metadata extractor, and createAdUnit wraps the
 * ad together with that extractor and the features. After the base class handles a load, a
 * player-data-ready event is posted.
 */
package p.haeg.adapter;

import p.haeg.adnetwork.AdEventType;
import p.haeg.adnetwork.AdSdkRegistry;
import p.haeg.adnetwork.AdUnitNew;
import p.haeg.adnetwork.FacebookRewardedConfig;
import p.haeg.adnetwork.FeaturesController;
import p.haeg.adnetwork.FeaturesParams;
import p.haeg.adnetwork.MediaPlayerMuter;
import p.haeg.adnetwork.MediationAdSession;
import p.haeg.adnetwork.MediatorExtraData;
import p.haeg.adnetwork.MetaDataExtractor;
import p.haeg.adnetwork.ObjectFactory;
import p.haeg.adnetwork.PlayerParams;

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

import kotlinx.coroutines.Dispatchers;

public class FacebookRewardedAd extends AdNetworkAdapterBase {

    /**
     * Replaced each time loadSdkAd runs; if the registry has no entry, the cast leaves it null.
     */
    public FacebookRewardedConfig rewardedAd;

    /**
     * getAdContent returns null unless both classes are present.
     */
    public static final List<String> REQUIRED_CLASSES = new ArrayList<>();
    static {
        REQUIRED_CLASSES.add("com.facebook.ads.AudienceNetworkActivity");
        REQUIRED_CLASSES.add("com.facebook.ads.RewardedVideoAd");
    }

    public FacebookRewardedAd(@NonNull MediationAdSession params) {
        // The controller receives the required classes and a MediaPlayerMuter set up for Facebook
        // rewarded JSON ads on the session's scope, using the default and main dispatchers.
        super(params, new FeaturesController(new FeaturesParams(
                params.getEventBus(), params.getScope(), AdSdk.FACEBOOK,
                REQUIRED_CLASSES, AdFormat.REWARDED,
                params.getMediatorExtraData().getMediatorSdk(), params.getMediatorExtraData().getAdUnitId(),
                new MediaPlayerMuter(new PlayerParams(
                        AdSdk.FACEBOOK, AdFormat.REWARDED, AdDataType.JSON,
                        params.getScope(), AdObjectType.UNCACHEABLE,
                        Dispatchers.getDefault(), Dispatchers.getMain(), "yb_AudioTrack", PlayerConfigOwner.AD, null)),
                null
        )), false);
        // getAdContent dereferences rewardedAd, so the config is loaded before the ad object.
        loadSdkAd();
        setupAd(params.getAd(), params.getMediatorExtraData(), null, null);
    }

    @Nullable
    @Override
    public JSONObject extractAdJson(@NonNull Object rewardedVideo) {
        MetaDataExtractor<?> details = getParams().getMetaDataExtractor();
        // Returns null when the session has no extractor or the extractor has no data yet.
        // Non-null data must be a JSONObject, or the cast throws ClassCastException.
        if (details == null) return null;
        Object jsonData = details.getData();
        if (jsonData == null) return null;
        return (JSONObject) jsonData;
    }

    @Nullable
    @Override
    public Object getAdContent(@Nullable Object loadedFromNetwork, @Nullable String data) {
        for (String requiredClass : REQUIRED_CLASSES) {
            if (!AppUtils.isClassAvailable(requiredClass)) return null;
        }
        // A result that already is a RewardedVideoAd is returned as is. Anything else is searched
        // by ObjectFactory using the rewarded config's actual md value for the mediator SDK.
        if (loadedFromNetwork instanceof RewardedVideoAd) {
            return loadedFromNetwork;
        }
        return ObjectFactory.INSTANCE.create(
                AdObjectType.FACEBOOK_REWARDED_VIDEO_OBJECT, RewardedVideoAd.class, loadedFromNetwork, this.rewardedAd.getRewardedVideoConfig().getActualMd(getParams().getMediatorExtraData().getMediatorSdk(), AdFormat.REWARDED)
        );
    }

    @Nullable
    @Override
    public Void extractViewData(@Nullable Object result) {
        return null;
    }

    public final void loadSdkAd() {
        this.rewardedAd = (FacebookRewardedConfig) AdSdkRegistry.getInstance().getConfig(AdSdk.FACEBOOK, AdFormat.REWARDED);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void createAdUnit(Object rewardedVideo, MediatorExtraData data) {
        // Both are required; the session's extractor (FacebookRewardedAdapter) reads the ad's JSON when it loads.
        if (rewardedVideo == null || data == null) return;
        this.adUnit = new AdUnitNew(rewardedVideo, null, AdFormat.REWARDED, data, (MetaDataExtractor<Object>) getParams().getMetaDataExtractor(), getFeatures());
    }


    @Override
    public void onAdLoaded(@Nullable Object result) {
        super.onAdLoaded(result);
        // The event is posted only after the base class has handled the load, and the main looper
        // is passed along with it.
        getEventBus().post(AdEventType.ON_AD_PLAYER_DATA_READY, Looper.getMainLooper());
    }
}
