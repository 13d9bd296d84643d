package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.vungle.ads.InterstitialAd;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, Vungle interstitial: a host app that targets Vungle hands the started SDK the InterstitialAd
 * Vungle loaded; the loader of the ad's session (VungleInterstitialLocator: the ad itself, no mediator handed it) makes
 * the adapter through Vungle's interstitial factory (AdNetworkFactory), which wraps the ad in its Vungle meta-data; no
 * data was read from the ad, so the factory picks the web-view adapter (WebInterstitialAdapter), which reports the
 * interstitial to be analysed when it displays. A Vungle ad handed as a full-screen banner (a mistake) is not analysed:
 * Vungle's full-screen formats are interstitial and rewarded.
 */
public class VungleInterstitialTest extends ProgramTest {
    @Test
    public void aVungleInterstitialIsAnalysedByTheVungleInterstitialAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.VUNGLE);
        InterstitialAd ad = new InterstitialAd(activity, "INTERSTITIAL-1");
        host.addFullscreen(AdSdk.VUNGLE, AdFormat.INTERSTITIAL, ad);
        host.addFullscreen(AdSdk.VUNGLE, AdFormat.BANNER, new InterstitialAd(activity, "INTERSTITIAL-2"));
        run(1);
        assertEquals(2, host.results.size());
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, host.results.get(0).getAnalyzedResult());
        assertSame(ad, host.results.get(0).getView());
        assertEquals(AdSdk.VUNGLE, host.results.get(0).getAdNetwork());
        assertEquals(AdFormat.INTERSTITIAL, host.results.get(0).getAdFormat());
        assertEquals(AHAdAnalyzedResult.NOT_ANALYZED_UNSUPPORTED_AD_NETWORK_OR_VERSION_MISMATCH,
                host.results.get(1).getAnalyzedResult());
    }
}
