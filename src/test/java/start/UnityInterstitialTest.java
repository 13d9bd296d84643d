package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, Unity Ads interstitial: Unity Ads shows a full-screen ad by its placement (there is no ad object), so a
 * host app that targets Unity hands the started SDK the placement it showed; the loader of the ad's session makes the
 * Unity interstitial adapter (features watching Unity's ad activities, config registered at start), which reports the
 * ad's start: no creative was read, so it will be analysed when it displays, for Unity's interstitial format.
 */
public class UnityInterstitialTest extends ProgramTest {
    @Test
    public void aUnityInterstitialIsAnalysedByTheUnityInterstitialAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.UNITY);
        String placement = "video";
        host.addFullscreen(AdSdk.UNITY, AdFormat.INTERSTITIAL, placement);
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, host.results.get(0).getAnalyzedResult());
        assertSame(placement, host.results.get(0).getView());
        assertEquals(AdSdk.UNITY, host.results.get(0).getAdNetwork());
        assertEquals(AdFormat.INTERSTITIAL, host.results.get(0).getAdFormat());
    }
}
