package start;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.my.target.ads.Reward;
import com.my.target.ads.RewardedAd;
import com.my.target.common.models.IAdLoadingError;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Ad-quality SDK, myTarget rewarded through the app's listener: a host app that targets myTarget hands the
 * started SDK its RewardedAd and its own RewardedAdListener; the SDK's myTarget rewarded handler
 * (MyTargetRewardedListenerHandler) hands back the listener the app sets on its ad. When myTarget loads the ad, the handler
 * has the MYTARGET loader (MyTargetRewardedHandler) make the rewarded adapter for it, as a rewarded ad, and then
 * tells the app's listener; the stand-in's ad holds no creative, so it is analysed when it displays.
 */
public class MyTargetRewardedLoadListenerTest extends ProgramTest {
    private final List<String> appEvents = new ArrayList<>();

    @Test
    public void aRewardedAdLoadedThroughTheSdksListenerIsFollowedAndReachesTheApp() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.MYTARGET);
        RewardedAd ad = new RewardedAd(1234, activity);
        ad.setListener(handOver(host, ad));
        ad.getListener().onLoad(ad);
        run(1);
        host.assertOnlyResult(AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY, ad, AdSdk.MYTARGET);
        assertEquals(AdFormat.REWARDED, host.results.get(0).getAdFormat());
        assertEquals(List.of("load"), appEvents);
    }

    /** A request that got no ad goes straight to the app's listener; nothing is analysed. */
    @Test
    public void noAdIsForwardedToTheApp() throws Exception {
        AdHost host = AdHost.targeting(activity, AdSdk.MYTARGET);
        RewardedAd ad = new RewardedAd(1234, activity);
        handOver(host, ad).onNoAd(new IAdLoadingError() {
            @Override
            public int getCode() {
                return 1000;
            }

            @Override
            public String getMessage() {
                return "no ad";
            }
        }, ad);
        run(1);
        assertEquals(List.of("no ad 1000"), appEvents);
        assertTrue(host.results.isEmpty());
    }

    private RewardedAd.RewardedAdListener handOver(AdHost host, RewardedAd ad) {
        return (RewardedAd.RewardedAdListener) MibeFen.addFullscreenAd(AdSdk.MYTARGET, AdFormat.REWARDED, ad, host,
                new RewardedAd.RewardedAdListener() {
                    @Override
                    public void onLoad(RewardedAd ad) {
                        appEvents.add("load");
                    }

                    @Override
                    public void onNoAd(IAdLoadingError reason, RewardedAd ad) {
                        appEvents.add("no ad " + reason.getCode());
                    }

                    @Override
                    public void onClick(RewardedAd ad) {
                        appEvents.add("click");
                    }

                    @Override
                    public void onDismiss(RewardedAd ad) {
                        appEvents.add("dismiss");
                    }

                    @Override
                    public void onReward(Reward reward, RewardedAd ad) {
                        appEvents.add("reward");
                    }

                    @Override
                    public void onDisplay(RewardedAd ad) {
                        appEvents.add("display");
                    }
                });
    }
}
