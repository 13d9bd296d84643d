package start;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Ad-quality SDK, Pangle interstitial: a host app that targets Pangle hands the started SDK its own
 * PAGInterstitialAdLoadListener; the SDK's Pangle interstitial handler (PangleInterstitialHandler) hands back the
 * listener the app loads its ad with. When Pangle loads the ad, the handler reads its placement ("tag_id") and builds
 * the Pangle interstitial adapter (ListenerWrapper, on Pangle's interstitial activities): the app hears the ad will be
 * analysed on display, for that placement, and its own listener hears the load.
 */
public class PangleInterstitialTest extends ProgramTest {
    private final List<String> appEvents = new ArrayList<>();

    @Test
    public void anInterstitialLoadedThroughTheSdksListenerIsAnalysedAndReachesTheApp() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.PANGLE);
        PAGInterstitialAdLoadListener sdkListener = handOver(host);
        PAGInterstitialAd ad = new PAGInterstitialAd(Map.of("tag_id", "pangle-interstitial-3"));
        sdkListener.onAdLoaded(ad);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, ad, AdSdk.PANGLE);
        assertEquals("pangle-interstitial-3", host.results.get(0).getUnitId());
        assertEquals(AdFormat.INTERSTITIAL, host.results.get(0).getAdFormat());
        assertEquals(List.of("loaded"), appEvents);
    }

    /** A failed load goes straight on to the app's listener; there is no ad to analyse. */
    @Test
    public void aFailedLoadReachesTheAppAndNothingIsAnalysed() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.PANGLE);
        handOver(host).onError(20001, "no fill");
        run(1);
        assertEquals(List.of("error 20001 no fill"), appEvents);
        assertTrue(host.results.isEmpty());
    }

    private PAGInterstitialAdLoadListener handOver(AdHost host) {
        return (PAGInterstitialAdLoadListener) MibeFen.addFullscreenAd(AdSdk.PANGLE, AdFormat.INTERSTITIAL, null, host,
                new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onAdLoaded(PAGInterstitialAd ad) {
                        appEvents.add("loaded");
                    }

                    @Override
                    public void onError(int code, String message) {
                        appEvents.add("error " + code + " " + message);
                    }
                });
    }
}
