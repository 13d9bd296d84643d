package start;

import android.app.Application;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

import org.junit.Test;

import io.bidmachine.rewarded.RewardedAd;

/**
 * Ad-quality SDK, BidMachine inside MAX rewarded: a host app that targets MAX, with BidMachine in its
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
        RewardedAd bidMachineAd = new RewardedAd(activity);
        FilledMaxAd.loadThroughMax(activity, host, "max-rewarded-bidmachine", "BidMachine",
                "com.applovin.mediation.adapters.BidMachineMediationAdapter", bidMachineAd);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, bidMachineAd, AdSdk.MAX);
    }
}
