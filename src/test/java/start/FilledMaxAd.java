package start;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxMediatedNetworkInfo;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.sdk.AppLovinSdkUtils;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

/**
 * A rewarded MaxAd as MAX hands it on load when another network filled it: it holds that network's ad; its waterfall
 * names the network and its adapter class, as MAX names the adapter of the network that loaded.
 */
final class FilledMaxAd implements MaxAd {
    final String adUnitId;
    final String networkName;
    final String adapterClassName;
    final Object networkAd;

    FilledMaxAd(String adUnitId, String networkName, String adapterClassName, Object networkAd) {
        this.adUnitId = adUnitId;
        this.networkName = networkName;
        this.adapterClassName = adapterClassName;
        this.networkAd = networkAd;
    }

    @Override public MaxAdWaterfallInfo getWaterfall() {
        MaxMediatedNetworkInfo network = answering(MaxMediatedNetworkInfo.class,
                Map.of("getName", networkName, "getAdapterClassName", adapterClassName));
        MaxNetworkResponseInfo response = answering(MaxNetworkResponseInfo.class, Map.of("getMediatedNetwork", network));
        return answering(MaxAdWaterfallInfo.class, Map.of("getNetworkResponses", List.of(response)));
    }

    @Override public String getAdUnitId() { return adUnitId; }
    @Override public String getNetworkName() { return networkName; }
    @Override public MaxAdFormat getFormat() { return MaxAdFormat.REWARDED; }
    @Override public AppLovinSdkUtils.Size getSize() { return null; }
    @Override public String getNetworkPlacement() { return null; }
    @Override public String getPlacement() { return null; }
    @Override public long getRequestLatencyMillis() { return 0; }
    @Override public String getCreativeId() { return null; }
    @Override public double getRevenue() { return 0; }
    @Override public String getRevenuePrecision() { return null; }
    @Override public String getDspName() { return null; }
    @Override public String getDspId() { return null; }
    @Override public String getAdValue(String key) { return null; }
    @Override public String getAdValue(String key, String defaultValue) { return defaultValue; }
    @Override public MaxNativeAd getNativeAd() { return null; }
    @Override public String getAdReviewCreativeId() { return null; }

    /** One of MAX's info interfaces, answering the methods MAX's network is read by (other methods: null). */
    private static <T> T answering(Class<T> type, Map<String, Object> answers) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, m, args) -> answers.get(m.getName())));
    }

    /**
     * Plays a host app with MAX rewarded: it hands the SDK its MaxRewardedAd and listener, and MAX tells the SDK's
     * listener the ad loaded, filled by the named network (its adapter class) with that network's ad.
     */
    static void loadThroughMax(Context context, AdHost host, String adUnitId, String networkName, String adapterClassName,
                               Object networkAd) {
        MaxRewardedAdListener sdkListener = (MaxRewardedAdListener) MibeFen.addFullscreenAd(AdSdk.MAX, AdFormat.REWARDED,
                MaxRewardedAd.getInstance(adUnitId, context), host, new NoListener());
        sdkListener.onAdLoaded(new FilledMaxAd(adUnitId, networkName, adapterClassName, networkAd));
    }

    /** A host's listener of its MAX rewarded ad that does nothing. */
    private static final class NoListener implements MaxRewardedAdListener {
        @Override public void onAdLoaded(MaxAd ad) { }
        @Override public void onAdClicked(MaxAd ad) { }
        @Override public void onUserRewarded(MaxAd ad, MaxReward reward) { }
        @Override public void onAdDisplayed(MaxAd ad) { }
        @Override public void onAdHidden(MaxAd ad) { }
        @Override public void onAdLoadFailed(String adUnitId, MaxError error) { }
        @Override public void onAdDisplayFailed(MaxAd ad, MaxError error) { }
    }
}
