package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Job 54 (ad-quality SDK, OpenWrap interstitial): a host app that targets OpenWrap DFP hands the started SDK the
 * POBInterstitial it loaded; the loader of the ad's session makes the OpenWrap interstitial adapter (no factory that
 * reads an interstitial's bid is in the tree, so no creative is read), which reports the ad's start: it will be
 * analysed when it displays, for OpenWrap DFP.
 */
public class OpenWrapInterstitialTest extends ProgramTest {
    @Test
    public void anOpenWrapInterstitialIsAnalysedByTheOpenWrapInterstitialAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.OPEN_WRAP_DFP);
        POBInterstitial ad = new POBInterstitial(activity, "pub-1", 7, "/openwrap/interstitial");
        host.addFullscreen(AdSdk.OPEN_WRAP_DFP, AdFormat.INTERSTITIAL, ad);
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, host.results.get(0).getAnalyzedResult());
        assertSame(ad, host.results.get(0).getView());
        assertEquals(AdSdk.OPEN_WRAP_DFP, host.results.get(0).getAdNetwork());
    }
}
