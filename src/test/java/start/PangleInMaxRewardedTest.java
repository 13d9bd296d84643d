package start;

import android.app.Application;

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
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Job 54 (ad-quality SDK, Pangle inside MAX rewarded): a host app that targets MAX, with Pangle in its waterfall, hands
 * the started SDK its MaxRewardedAd and its own listener. Pangle fills the ad: MAX names Pangle's adapter
 * (ByteDanceMediationAdapter) on the MaxAd, so the MAX line of createLoader takes Pangle's loader
 * (PangleRewardedResolver), which finds the PAGRewardedAd inside the MaxAd where the config's "m_obj" depth says, and
 * Pangle's rewarded adapter follows that ad, reported under the mediator (without the loader the MAX ad was not
 * supported, see AppLovinRewardedTest).
 */
public class PangleInMaxRewardedTest extends ProgramTest {
    static void beforeApplication(Application application) {
        AdHost.storeSdkConfig(application, "{\"adSdks\": {\"pangle\": {\"rewarded\": {\"m_obj\": {\"md\": 1}}}}}");
    }

    @Test
    public void thePangleAdInsideTheMaxAdIsFollowedByPanglesAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.MAX, AdSdk.PANGLE);
        MaxRewardedAd ad = MaxRewardedAd.getInstance("max-rewarded-pangle", activity);
        MaxRewardedAdListener sdkListener = (MaxRewardedAdListener) MibeFen.addFullscreenAd(AdSdk.MAX, AdFormat.REWARDED,
                ad, host, new NoListener());
        PAGRewardedAd pangleAd = new PAGRewardedAd(Map.of("tag_id", "pangle-in-max"));
        sdkListener.onAdLoaded(new FilledMaxAd(pangleAd, "com.applovin.mediation.adapters.ByteDanceMediationAdapter"));
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, host.results.get(0).getAnalyzedResult());
        assertSame(pangleAd, host.results.get(0).getView());
        assertEquals(AdSdk.MAX, host.results.get(0).getAdNetwork());
    }

    /** A MaxAd another network filled: it holds that network's ad; its waterfall names the loaded network's adapter. */
    private static final class FilledMaxAd implements MaxAd {
        final Object networkAd;
        final String adapterClassName;

        FilledMaxAd(Object networkAd, String adapterClassName) {
            this.networkAd = networkAd;
            this.adapterClassName = adapterClassName;
        }

        @Override public MaxAdWaterfallInfo getWaterfall() {
            MaxMediatedNetworkInfo network = answering(MaxMediatedNetworkInfo.class,
                    Map.of("getName", getNetworkName(), "getAdapterClassName", adapterClassName));
            MaxNetworkResponseInfo response = answering(MaxNetworkResponseInfo.class, Map.of("getMediatedNetwork", network));
            return answering(MaxAdWaterfallInfo.class, Map.of("getNetworkResponses", List.of(response)));
        }

        @Override public String getAdUnitId() { return "max-rewarded-pangle"; }
        @Override public String getNetworkName() { return "Pangle"; }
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
    }

    /** One of MAX's info interfaces, answering the methods MAX's network is read by (other methods: null). */
    private static <T> T answering(Class<T> type, Map<String, Object> answers) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, m, args) -> answers.get(m.getName())));
    }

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
