package start;

import com.adcolony.sdk.AdColonyInterstitial;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, AdColony interstitial: a host app that targets AdColony hands the started SDK the
 * AdColonyInterstitial it loaded; the loader of the ad's session makes the AdColony interstitial adapter (config
 * registered at start), which reports the ad's start (no creative was read, so it will be analysed when it displays)
 * and then, as its own load report, that the ad is validated on display, for AdColony's interstitial.
 */
public class AdColonyInterstitialTest extends ProgramTest {
    @Test
    public void anAdColonyInterstitialIsAnalysedByTheAdColonyInterstitialAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.ADCOLONY);
        AdColonyInterstitial ad = new AdColonyInterstitial();
        host.addFullscreen(AdSdk.ADCOLONY, AdFormat.INTERSTITIAL, ad);
        run(1);
        assertEquals(2, host.results.size());
        for (AdAnalyzedInfo info : host.results) {
            assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, info.getAnalyzedResult());
            assertSame(ad, info.getView());
            assertEquals(AdSdk.ADCOLONY, info.getAdNetwork());
            assertEquals(AdFormat.INTERSTITIAL, info.getAdFormat());
        }
    }
}
