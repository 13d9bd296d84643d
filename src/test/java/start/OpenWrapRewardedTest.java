package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.rewardedad.POBRewardedAd;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, OpenWrap rewarded: a host app that targets OpenWrap DFP hands the started SDK the
 * POBRewardedAd it loaded; the loader of the ad's session has OpenWrap's rewarded factory (OpenWrapRewardedAdFactory) read
 * the ad's winning bid and, the bid not being VAST, make the OpenWrap rewarded adapter: the bid's creative id read,
 * the app hears the rewarded ad was analysed on load, for OpenWrap DFP.
 */
public class OpenWrapRewardedTest extends ProgramTest {
    @Test
    public void anOpenWrapRewardedAdIsAnalysedOnLoad() throws Exception {
        assertAnalysedOnLoad(new POBBid("pubmatic", 3.5, "crid-77", false, "<div>rewarded</div>"));
    }

    /** A video (VAST) bid: the factory makes the PubMatic (VAST) rewarded adapter; the ad is analysed on load alike. */
    @Test
    public void aVastRewardedAdIsAnalysedOnLoad() throws Exception {
        assertAnalysedOnLoad(new POBBid("pubmatic", 4.0, "crid-vast", true, "<VAST version=\"4.0\"></VAST>"));
    }

    private void assertAnalysedOnLoad(POBBid bid) throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.OPEN_WRAP_DFP);
        POBRewardedAd ad = POBRewardedAd.getRewardedAd(activity, "pub-1", 7, "/openwrap/rewarded");
        ad.setBid(bid);
        host.addFullscreen(AdSdk.OPEN_WRAP_DFP, AdFormat.REWARDED, ad);
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD, host.results.get(0).getAnalyzedResult());
        assertSame(ad, host.results.get(0).getView());
        assertEquals(AdSdk.OPEN_WRAP_DFP, host.results.get(0).getAdNetwork());
    }
}
