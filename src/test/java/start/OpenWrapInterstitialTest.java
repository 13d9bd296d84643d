package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, OpenWrap interstitial: a host app that targets OpenWrap DFP hands the started SDK the
 * POBInterstitial it loaded; the loader of the ad's session reads the ad's winning bid (PubMaticBidData, as OpenWrap's
 * rewarded factory does) and makes the OpenWrap interstitial adapter, or for a VAST bid its player adapter
 * (OpenWrapInterstitialPlayerAdapter); an ad with no bid has no creative read and will be analysed when it displays.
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

    /** The bid's creative id read, the OpenWrap interstitial adapter's ad is analysed on load. */
    @Test
    public void anInterstitialWithItsBidIsAnalysedOnLoad() throws Exception {
        assertAnalysedOnLoad(new POBBid("pubmatic", 3.5, "crid-88", false, "<div>interstitial</div>"));
    }

    /** A video (VAST) bid: the loader makes the VAST interstitial adapter (OpenWrapInterstitialPlayerAdapter). */
    @Test
    public void aVastInterstitialIsAnalysedOnLoadByThePlayerAdapter() throws Exception {
        assertAnalysedOnLoad(new POBBid("pubmatic", 4.0, "crid-vast", true, "<VAST version=\"4.0\"></VAST>"));
    }

    private void assertAnalysedOnLoad(POBBid bid) throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.OPEN_WRAP_DFP);
        POBInterstitial ad = new POBInterstitial(activity, "pub-1", 7, "/openwrap/interstitial");
        ad.setBid(bid);
        host.addFullscreen(AdSdk.OPEN_WRAP_DFP, AdFormat.INTERSTITIAL, ad);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD, ad, AdSdk.OPEN_WRAP_DFP);
    }
}
