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
 * Job 54 (ad-quality SDK, Chartboost rewarded): a host app that targets Chartboost hands the started SDK the Rewarded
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
}
