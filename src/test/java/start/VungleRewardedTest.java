package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.vungle.ads.RewardedAd;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, Vungle rewarded: a host app that targets Vungle hands the started SDK the RewardedAd Vungle
 * loaded; the loader of the ad's session makes the Vungle rewarded adapter (VungleRewardedAdapter, its ad unit an
 * AdWrapper over the ad's Vungle meta-data), which reports the ad's start: no creative was read from the ad, so it will
 * be analysed when it displays, for Vungle.
 */
public class VungleRewardedTest extends ProgramTest {
    @Test
    public void aVungleRewardedAdIsAnalysedByTheVungleRewardedAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.VUNGLE);
        RewardedAd ad = new RewardedAd(activity, "REWARDED-1");
        host.addFullscreen(AdSdk.VUNGLE, AdFormat.REWARDED, ad);
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, host.results.get(0).getAnalyzedResult());
        assertSame(ad, host.results.get(0).getView());
        assertEquals(AdSdk.VUNGLE, host.results.get(0).getAdNetwork());
    }
}
