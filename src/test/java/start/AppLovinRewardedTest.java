package start;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, AppLovin / MAX rewarded: a host app that targets MAX hands the started SDK its
 * MaxRewardedAd with its own MaxRewardedAdListener; the SDK's handler (RewardedAdWrapper) answers the listener to hand
 * MAX in the app's place. MAX calls it on load: the handler reports the ad under the ad unit it reads from the ad (no
 * MAX rewarded adapter analyses it: not supported), then the app's listener hears the load.
 */
public class AppLovinRewardedTest extends ProgramTest {
    @Test
    public void theAppsListenerHearsTheLoadAndTheSdkReportsTheAd() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.MAX);
        MaxRewardedAd ad = MaxRewardedAd.getInstance("max-rewarded-listened", activity);
        AppListener app = new AppListener();
        MaxRewardedAdListener sdkListener = (MaxRewardedAdListener) MibeFen.addFullscreenAd(AdSdk.MAX, AdFormat.REWARDED,
                ad, host, app);
        assertNotSame(app, sdkListener);

        MaxAd loaded = maxAd("max-rewarded-listened");
        sdkListener.onAdLoaded(loaded);
        run(1);
        assertEquals(List.of(loaded), app.loaded);
        assertEquals(1, host.results.size());
        AdAnalyzedInfo info = host.results.get(0);
        assertEquals(AHAdAnalyzedResult.NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH, info.getAnalyzedResult());
        assertSame(ad, info.getView());
        assertEquals("max-rewarded-listened", info.getUnitId());
    }

    /** A double tap on the ad (two clicks within 200 ms) reaches the app's listener once. */
    @Test
    public void aDoubleTapIsOneClick() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.MAX);
        AppListener app = new AppListener();
        MaxRewardedAdListener sdkListener = (MaxRewardedAdListener) MibeFen.addFullscreenAd(AdSdk.MAX, AdFormat.REWARDED,
                MaxRewardedAd.getInstance("max-rewarded-tapped", activity), host, app);
        MaxAd loaded = maxAd("max-rewarded-tapped");
        sdkListener.onAdLoaded(loaded);
        run(1);
        sdkListener.onAdClicked(loaded);
        sdkListener.onAdClicked(loaded);
        assertEquals(1, app.clicks);
    }

    /** A MaxAd as MAX hands it on load: its ad unit, served by AppLovin; nothing else told. */
    private static MaxAd maxAd(String adUnitId) {
        return (MaxAd) Proxy.newProxyInstance(MaxAd.class.getClassLoader(), new Class<?>[]{MaxAd.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getAdUnitId": return adUnitId;
                        case "getNetworkName": return "AppLovin";
                        case "getRevenue": return 0.0;
                        case "hashCode": return System.identityHashCode(proxy);
                        case "equals": return proxy == args[0];
                        case "toString": return "MaxAd(" + adUnitId + ")";
                        default:
                            Class<?> type = method.getReturnType();
                            if (type == boolean.class) return false;
                            if (type == long.class) return 0L;
                            if (type == int.class) return 0;
                            if (type == float.class) return 0f;
                            return null;
                    }
                });
    }

    /** The app's own listener of its rewarded ad. */
    private static final class AppListener implements MaxRewardedAdListener {
        final List<MaxAd> loaded = new ArrayList<>();
        int clicks;

        @Override public void onAdLoaded(MaxAd ad) { loaded.add(ad); }
        @Override public void onAdClicked(MaxAd ad) { clicks++; }
        @Override public void onUserRewarded(MaxAd ad, MaxReward reward) { }
        @Override public void onAdDisplayed(MaxAd ad) { }
        @Override public void onAdHidden(MaxAd ad) { }
        @Override public void onAdLoadFailed(String adUnitId, MaxError error) { }
        @Override public void onAdDisplayFailed(MaxAd ad, MaxError error) { }
    }
}
