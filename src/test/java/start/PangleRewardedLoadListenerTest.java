package start;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * Ad-quality SDK, Pangle rewarded through the app's load listener: a host app that targets Pangle hands the
 * started SDK its own PAGRewardedAdLoadListener; the SDK's Pangle rewarded handler (PangleRewardedAdapter) hands back
 * the listener the app loads its ad with. When Pangle loads the ad, the handler reads its placement ("tag_id") and
 * builds the Pangle rewarded adapter: the app hears the ad will be analysed on display, for that placement, and its
 * own listener hears the load.
 */
public class PangleRewardedLoadListenerTest extends ProgramTest {
    private final List<String> appEvents = new ArrayList<>();

    @Test
    public void aRewardedAdLoadedThroughTheSdksListenerIsAnalysedAndReachesTheApp() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.PANGLE);
        PAGRewardedAdLoadListener sdkListener = (PAGRewardedAdLoadListener) MibeFen.addFullscreenAd(
                AdSdk.PANGLE, AdFormat.REWARDED, null, host, new AppListener());
        PAGRewardedAd ad = new PAGRewardedAd(Map.of("tag_id", "pangle-rewarded-7"));
        sdkListener.onAdLoaded(ad);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, ad, AdSdk.PANGLE);
        assertEquals("pangle-rewarded-7", host.results.get(0).getUnitId());
        assertEquals(List.of("loaded"), appEvents);
    }

    private class AppListener implements PAGRewardedAdLoadListener {
        @Override
        public void onAdLoaded(PAGRewardedAd ad) {
            appEvents.add("loaded");
        }

        @Override
        public void onError(int code, String message) {
        }
    }
}
