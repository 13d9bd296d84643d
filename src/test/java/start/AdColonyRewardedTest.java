package start;

import com.adcolony.sdk.AdColonyInterstitial;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, AdColony rewarded: a host app that targets AdColony hands the started SDK the AdColonyInterstitial
 * it loaded as a rewarded ad; the loader of the ad's session makes the AdColony rewarded adapter (config registered at
 * start), which tells the host once, on load, that the ad is validated when it displays (it reports no start of its
 * own, unlike the interstitial adapter).
 */
public class AdColonyRewardedTest extends ProgramTest {
    @Test
    public void anAdColonyRewardedAdIsAnalysedByTheAdColonyRewardedAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.ADCOLONY);
        AdColonyInterstitial ad = new AdColonyInterstitial();
        host.addFullscreen(AdSdk.ADCOLONY, AdFormat.REWARDED, ad);
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, host.results.get(0).getAnalyzedResult());
        assertSame(ad, host.results.get(0).getView());
        assertEquals(AdSdk.ADCOLONY, host.results.get(0).getAdNetwork());
        assertEquals(AdFormat.REWARDED, host.results.get(0).getAdFormat());
    }
}
