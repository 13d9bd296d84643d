package start;

import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, Chartboost rewarded: a host app that targets Chartboost hands the started SDK the Rewarded
 * ad Chartboost loaded; the loader of the ad's session makes the Chartboost rewarded adapter (on the engine's adapter
 * base, with the Chartboost rewarded config registered at start), which reports the ad's start (no creative was read,
 * so it will be analysed when it displays) and then what its load-time web-view lookup found: no web view in the
 * stand-in's ad, so again the ad is validated when it displays, for Chartboost.
 */
public class ChartboostRewardedTest extends ProgramTest {
    @Test
    public void aChartboostRewardedAdIsAnalysedByTheChartboostRewardedAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.CHARTBOOST);
        Rewarded ad = new Rewarded("default", new RewardedCallback() {
        });
        host.addFullscreen(AdSdk.CHARTBOOST, AdFormat.REWARDED, ad);
        run(1);
        assertEquals(2, host.results.size());
        for (AdAnalyzedInfo info : host.results) {
            assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, info.getAnalyzedResult());
            assertSame(ad, info.getView());
            assertEquals(AdSdk.CHARTBOOST, info.getAdNetwork());
        }
    }

    /**
     * Chartboost's rewarded factory reads the handed ad's JSON (where the SDK's stored config says it lies) and, the ad
     * rendering from data, makes the JSON rewarded adapter, which reads the creative id from that JSON: the app hears
     * the ad was analysed on load (the MRAID adapter, which reads none, would say it is analysed on display).
     */
    @Test
    public void aChartboostJsonRewardedAdIsAnalysedOnLoad() throws Exception {
        AdHost.storeSdkConfig(activity,
                "{\"adSdks\": {\"chartboost\": {\"rewarded\": {\"data\": {\"keys\": [\"ct\", \"assets\"], \"md\": 1}}}}}");
        AdHost host = AdHost.targeting(activity, AdSdk.CHARTBOOST);
        Rewarded ad = new JsonRewarded();
        host.addFullscreen(AdSdk.CHARTBOOST, AdFormat.REWARDED, ad);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD, ad, AdSdk.CHARTBOOST);
    }

    /** A rewarded ad Chartboost loaded that renders from data: it holds the ad's JSON. */
    static class JsonRewarded extends Rewarded {
        private final String response = "{\"ct\": \"cb-crid-7\", \"assets\": {}}";

        JsonRewarded() {
            super("default", new RewardedCallback() {
            });
        }
    }
}
