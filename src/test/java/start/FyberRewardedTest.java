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
 * Ad-quality SDK, Fyber rewarded: a host app that targets Fyber (DT Exchange) hands the started SDK the ad
 * spot of its rewarded ad (the Fyber marketplace SDK's InneractiveAdSpot with a full-screen unit controller); the FYBER
 * loader of the ad's REWARDED session sets the session's VAST extractor (FyberVastMetaDataExtractor, Fyber's rewarded
 * config registered at start) and makes the Fyber rewarded VAST adapter (FyberRewardedVastAdapter, with Inneractive's
 * activities); the spot holds no creative yet, so the app hears the ad will be analysed when it displays.
 */
public class FyberRewardedTest extends ProgramTest {
    @Test
    public void aFyberRewardedAdIsAnalysedByTheFyberRewardedVastAdapter() throws Exception {
        assertAnalysedOnDisplay(this, AdFormat.REWARDED);
    }

    /** The host hands a full-screen ad spot of the format: the app hears it will be analysed on display, for Fyber. */
    static void assertAnalysedOnDisplay(ProgramTest test, AdFormat format) throws Exception {
        AdHost host = AdHost.targeting(test.activity, AdSdk.FYBER);
        InneractiveAdSpot spot = InneractiveAdSpotManager.get().createSpot();
        spot.addUnitController(new InneractiveFullscreenUnitController());
        host.addFullscreen(AdSdk.FYBER, format, spot);
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, host.results.get(0).getAnalyzedResult());
        assertSame(spot, host.results.get(0).getView());
        assertEquals(AdSdk.FYBER, host.results.get(0).getAdNetwork());
        assertEquals(format, host.results.get(0).getAdFormat());
    }
}
