package start;

import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, InMobi interstitial: a host app that targets InMobi hands the started SDK the
 * InMobiInterstitial it loaded; the loader of the ad's session has InMobi's interstitial factory (InMobiInterstitialAdapterFactory,
 * with the InMobi ad handler's extractor) make the InMobi interstitial adapter, which reports the ad's start (no
 * creative was read, so it will be analysed when it displays) and then what its load-time web-view lookup found: no
 * web view in the stand-in's ad, so again the ad is validated when it displays, for InMobi.
 */
public class InMobiInterstitialTest extends ProgramTest {
    @Test
    public void anInMobiInterstitialIsAnalysedByTheInMobiInterstitialAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.INMOBI);
        InMobiInterstitial ad = new InMobiInterstitial(activity, 1234567890L, new InterstitialAdEventListener() {
        });
        host.addFullscreen(AdSdk.INMOBI, AdFormat.INTERSTITIAL, ad);
        run(1);
        assertEquals(2, host.results.size());
        for (AdAnalyzedInfo info : host.results) {
            assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, info.getAnalyzedResult());
            assertSame(ad, info.getView());
            assertEquals(AdSdk.INMOBI, info.getAdNetwork());
        }
    }
}
