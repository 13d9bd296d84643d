package start;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Job 54 (ad-quality SDK, Fyber interstitial): a host app that targets Fyber (DT Exchange) hands the started SDK the
 * ad spot of its interstitial (the Fyber marketplace SDK's InneractiveAdSpot with a full-screen unit controller); the
 * FYBER loader of the ad's INTERSTITIAL session sets the session's VAST extractor (Fyber's interstitial config
 * registered at start) and makes the Fyber interstitial VAST adapter (FyberInterstitialVastPlayer); the spot holds no
 * creative yet, so the app hears the ad will be analysed when it displays.
 */
public class FyberInterstitialTest extends ProgramTest {
    @Test
    public void aFyberInterstitialIsAnalysedByTheFyberInterstitialVastAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.FYBER);
        InneractiveAdSpot spot = InneractiveAdSpotManager.get().createSpot();
        spot.addUnitController(new InneractiveFullscreenUnitController());
        host.addFullscreen(AdSdk.FYBER, AdFormat.INTERSTITIAL, spot);
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, host.results.get(0).getAnalyzedResult());
        assertSame(spot, host.results.get(0).getView());
        assertEquals(AdFormat.INTERSTITIAL, host.results.get(0).getAdFormat());
    }
}
