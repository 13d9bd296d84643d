package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Job 54 (ad-quality SDK, Moloco rewarded): a host app that targets Moloco hands the started SDK the rewarded ad Moloco
 * loaded; the loader of the ad's REWARDED session makes the Moloco rewarded adapter (its features with Moloco's render
 * activities and player muter, the Moloco rewarded config registered at start), which reports the ad's start: no
 * extractor read the ad's creative (no rewarded factory reads one), so it will be analysed when it displays.
 */
public class MolocoRewardedTest extends ProgramTest {
    @Test
    public void aMolocoRewardedAdIsAnalysedByTheMolocoRewardedAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.MOLOCO);
        MolocoInterstitialTest.LoadedAd ad = new MolocoInterstitialTest.LoadedAd("{}");
        host.addFullscreen(AdSdk.MOLOCO, AdFormat.REWARDED, ad);
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, host.results.get(0).getAnalyzedResult());
        assertSame(ad, host.results.get(0).getView());
        assertEquals(AdFormat.REWARDED, host.results.get(0).getAdFormat());
    }
}
