package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;

import io.bidmachine.interstitial.InterstitialAd;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, BidMachine interstitial: a host app that targets BidMachine hands the started SDK the
 * InterstitialAd it loaded; the loader of the ad's session has the BidMachine factory make the BidMachine
 * interstitial adapter, which reports the ad's start (no creative was read, so it will be analysed when it displays)
 * and then what its load-time web-view lookup found: no web view in the stand-in's ad, so again the ad is validated
 * when it displays, for BidMachine.
 */
public class BidMachineInterstitialTest extends ProgramTest {
    @Test
    public void aBidMachineInterstitialIsAnalysedByTheBidMachineInterstitialAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.BID_MACHINE);
        InterstitialAd ad = new InterstitialAd(activity);
        host.addFullscreen(AdSdk.BID_MACHINE, AdFormat.INTERSTITIAL, ad);
        run(1);
        assertEquals(2, host.results.size());
        for (AdAnalyzedInfo info : host.results) {
            assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, info.getAnalyzedResult());
            assertSame(ad, info.getView());
            assertEquals(AdSdk.BID_MACHINE, info.getAdNetwork());
        }
    }
}
