package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;

import sg.bigo.ads.api.RewardVideoAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, Bigo rewarded: a host app that targets Bigo Ads hands the started SDK the RewardVideoAd
 * Bigo loaded; the loader of the ad's session makes the Bigo rewarded adapter (on the engine's adapter base, with its
 * features and the Bigo rewarded config registered at start), which reports the ad's start: no creative was read from
 * the ad, so it will be analysed when it displays, for Bigo Ads.
 */
public class BigoRewardedTest extends ProgramTest {
    @Test
    public void aBigoRewardedAdIsAnalysedByTheBigoRewardedAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.BIGO_ADS);
        RewardVideoAd ad = new BigoInterstitialTest.LoadedAd(null, null);
        host.addFullscreen(AdSdk.BIGO_ADS, AdFormat.REWARDED, ad);
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, host.results.get(0).getAnalyzedResult());
        assertSame(ad, host.results.get(0).getView());
        assertEquals(AdSdk.BIGO_ADS, host.results.get(0).getAdNetwork());
    }

    /** The rewarded factory, likewise: a VAST rewarded ad is analysed on load by Bigo's VAST rewarded adapter. */
    @Test
    public void aBigoVastRewardedAdIsAnalysedOnLoad() throws Exception {
        BigoInterstitialTest.assertVastAnalysedOnLoad(this, AdFormat.REWARDED, "rewarded");
    }
}
