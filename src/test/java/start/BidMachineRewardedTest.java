package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;

import io.bidmachine.rewarded.RewardedAd;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, BidMachine rewarded: a host app that targets BidMachine hands the started SDK the RewardedAd it
 * loaded; the loader of the REWARDED session has the BidMachine factory make the BidMachine rewarded adapter, which
 * reports the ad's start (no creative was read, so it will be analysed when it displays), for BidMachine. Its
 * load-time web-view lookup reports nothing back.
 */
public class BidMachineRewardedTest extends ProgramTest {
    @Test
    public void aBidMachineRewardedAdIsAnalysedByTheBidMachineRewardedAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.BID_MACHINE);
        RewardedAd ad = new RewardedAd(activity);
        host.addFullscreen(AdSdk.BID_MACHINE, AdFormat.REWARDED, ad);
        run(1);
        assertEquals(1, host.results.size());
        AdAnalyzedInfo info = host.results.get(0);
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, info.getAnalyzedResult());
        assertSame(ad, info.getView());
        assertEquals(AdSdk.BID_MACHINE, info.getAdNetwork());
    }
}
