package start;

import android.app.Application;

import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;

import io.bidmachine.rewarded.RewardedAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Job 54 (ad-quality SDK, BidMachine inside MAX rewarded): a host app that targets MAX, with BidMachine in its
 * waterfall, hands the started SDK its MaxRewardedAd and its own listener. BidMachine fills the ad: MAX names
 * BidMachine's adapter (BidMachineMediationAdapter) on the MaxAd, so the MAX line of createLoader takes BidMachine's
 * rewarded loader (RewardedAdLoader), which finds the BidMachine ad inside the MaxAd where BidMachine's rewarded config
 * ("obj" depth) says, and BidMachine's rewarded adapter follows that ad, reported under the mediator.
 */
public class BidMachineInMaxRewardedTest extends ProgramTest {
    static void beforeApplication(Application application) {
        AdHost.storeSdkConfig(application, "{\"adSdks\": {\"bid_machine\": {\"rewarded\": {\"obj\": {\"md\": 1}}}}}");
    }

    @Test
    public void theBidMachineAdInsideTheMaxAdIsFollowedByBidMachinesAdapter() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.MAX, AdSdk.BID_MACHINE);
        MaxRewardedAd ad = MaxRewardedAd.getInstance("max-rewarded-bidmachine", activity);
        MaxRewardedAdListener sdkListener = (MaxRewardedAdListener) MibeFen.addFullscreenAd(AdSdk.MAX, AdFormat.REWARDED,
                ad, host, new FilledMaxAd.NoListener());
        RewardedAd bidMachineAd = new RewardedAd(activity);
        sdkListener.onAdLoaded(new FilledMaxAd("max-rewarded-bidmachine", "BidMachine",
                "com.applovin.mediation.adapters.BidMachineMediationAdapter", bidMachineAd));
        run(1);
        assertEquals(1, host.results.size());
        assertEquals(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, host.results.get(0).getAnalyzedResult());
        assertSame(bidMachineAd, host.results.get(0).getView());
        assertEquals(AdSdk.MAX, host.results.get(0).getAdNetwork());
    }
}
