package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, ironSource interstitial: a host app that targets ironSource hands the started SDK the LevelPlay
 * interstitial it loaded; the loader of the INTERSTITIAL session makes the ironSource interstitial adapter, which
 * reports the ad's start and then, as it does for every load (its web view is looked for only once the ad's activity
 * shows), that the ad is validated on display, for ironSource.
 */
public class IronSourceInterstitialTest extends ProgramTest {
    @Test
    public void anIronSourceInterstitialIsAnalysedByTheIronSourceInterstitialAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.IRONSOURCE);
        LevelPlayInterstitialAd ad = new LevelPlayInterstitialAd("interstitial-unit");
        host.addFullscreen(AdSdk.IRONSOURCE, AdFormat.INTERSTITIAL, ad);
        run(1);
        assertEquals(2, host.results.size());
        for (AdAnalyzedInfo info : host.results) {
            assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, info.getAnalyzedResult());
            assertSame(ad, info.getView());
            assertEquals(AdFormat.INTERSTITIAL, info.getAdFormat());
            assertEquals(AdSdk.IRONSOURCE, info.getAdNetwork());
        }
    }
}
