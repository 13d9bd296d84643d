package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;
import com.my.target.ads.InterstitialAd;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Job 54 (ad-quality SDK, myTarget interstitial): a host app that targets myTarget hands the started SDK the
 * InterstitialAd it loaded; the loader of the ad's session has myTarget's interstitial factory read the ad's data
 * (MyTargetMetaData; none in the stand-in's ad, so not a JSON ad) and make the myTarget interstitial adapter
 * (InterstitialAdapter), which reports the ad's start (no creative was read) and then that myTarget interstitials are
 * validated when they display: both times the app hears the ad will be analysed on display, for myTarget.
 */
public class MyTargetInterstitialTest extends ProgramTest {
    @Test
    public void aMyTargetInterstitialIsAnalysedByTheMyTargetInterstitialAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.MYTARGET);
        InterstitialAd ad = new InterstitialAd(1234, activity);
        host.addFullscreen(AdSdk.MYTARGET, AdFormat.INTERSTITIAL, ad);
        run(1);
        assertEquals(2, host.results.size());
        for (AdAnalyzedInfo info : host.results) {
            assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, info.getAnalyzedResult());
            assertSame(ad, info.getView());
            assertEquals(AdSdk.MYTARGET, info.getAdNetwork());
            assertEquals(AdFormat.INTERSTITIAL, info.getAdFormat());
        }
    }
}
