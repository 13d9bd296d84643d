package start;

import android.app.Application;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;
import com.mibefen.sdk.engine.mediators.admob.rewarded.AHAdMobRewardedAd;
import com.mibefen.sdk.engine.mediators.gam.rewarded.AHGamRewardedAd;

import org.junit.Test;

import java.util.Map;

import io.bidmachine.rewarded.RewardedAd;

import static org.junit.Assert.assertSame;

/**
 * Ad-quality SDK, Pangle / BidMachine inside an AdMob or GAM rewarded ad: a host app that targets AdMob (or
 * GAM), with Pangle (or BidMachine) in its mediation, hands the started SDK its rewarded holder and load callback. The
 * partner fills the ad: GMA's response names the partner's adapter as the one that answered without an error, so the
 * handler (AdMobRewardedAdapter / GamRewardedAdapter) passes it as the session's creative id, and the ADMOB / GAM line
 * of createLoader takes the partner's rewarded loader (PangleRewardedResolver / RewardedAdLoader), which finds the
 * partner's ad inside the GMA ad where the partner's rewarded config says ("g_obj" / "obj"); the partner's adapter
 * follows it, and the host's callback hears the load. Bigo, myTarget and Chartboost likewise
 * (BigoRewardedAdapter, MyTargetRewardedHandler, ChartboostAdWrapper and their AdMob / GAM branches).
 */
public class PartnerInGmaRewardedTest extends ProgramTest {
    static void beforeApplication(Application application) {
        AdHost.storeSdkConfig(application, "{\"adSdks\": {\"pangle\": {\"rewarded\": {\"g_obj\": {\"md\": 1}}},"
                + " \"bid_machine\": {\"rewarded\": {\"obj\": {\"md\": 1}}},"
                + " \"bigo_ads\": {\"rewarded\": {\"wv\": {\"md\": 1}, \"video\": {\"key\": \"vastXml\", \"md\": 1}}},"
                + " \"mytarget\": {\"rewarded\": {\"data\": {\"md\": 1}}},"
                + " \"chartboost\": {\"rewarded\": {\"wv\": {\"md\": 1}, \"data\": {\"keys\": [\"ct\", \"assets\"], \"md\": 1}}}}}");
    }

    @Test
    public void thePangleAdInsideTheAdMobRewardedAdIsFollowedByPanglesAdapter() throws Exception {
        PAGRewardedAd pangleAd = new PAGRewardedAd(Map.of("tag_id", "pangle-in-admob"));
        load(AdSdk.ADMOB, AdSdk.PANGLE, new AHAdMobRewardedAd(), "com.google.ads.mediation.pangle.PangleMediationAdapter", pangleAd);
    }

    @Test
    public void theBidMachineAdInsideTheGamRewardedAdIsFollowedByBidMachinesAdapter() throws Exception {
        RewardedAd bidMachineAd = new RewardedAd(activity);
        load(AdSdk.GAM, AdSdk.BID_MACHINE, new AHGamRewardedAd(), "io.bidmachine.ads.networks.gam.BidMachineCustomEventRewarded", bidMachineAd);
    }

    /** Bigo, myTarget, Chartboost likewise: GMA names the network's adapter. */
    @Test
    public void theBigoVastAdInsideTheGamRewardedAdIsAnalysedOnLoadByBigosVastAdapter() throws Exception {
        Object bigoAd = new BigoInterstitialTest.LoadedAd("bigo-crid-in-gam", "<VAST version=\"3.0\"></VAST>");
        load(AdSdk.GAM, AdSdk.BIGO_ADS, new AHGamRewardedAd(), "com.google.ads.mediation.bigo.BigoMediationAdapter", bigoAd,
                AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD);
    }

    @Test
    public void theMyTargetAdInsideTheAdMobRewardedAdIsFollowedByMyTargetsAdapter() throws Exception {
        Object myTargetAd = new com.my.target.ads.RewardedAd(1234, activity);
        load(AdSdk.ADMOB, AdSdk.MYTARGET, new AHAdMobRewardedAd(), "com.google.ads.mediation.mytarget.MyTargetMediationAdapter", myTargetAd);
    }

    @Test
    public void theChartboostJsonAdInsideTheAdMobRewardedAdIsAnalysedOnLoadByChartboostsJsonAdapter() throws Exception {
        Object chartboostAd = new ChartboostRewardedTest.JsonRewarded();
        load(AdSdk.ADMOB, AdSdk.CHARTBOOST, new AHAdMobRewardedAd(), "com.google.ads.mediation.chartboost.ChartboostMediationAdapter",
                chartboostAd, AHAdAnalyzedResult.ANALYZED_SUCCESSFULLY_ON_AD_LOAD);
    }

    private void load(AdSdk mediator, AdSdk partner, Object holder, String adapterClassName, Object partnerAd) throws Exception {
        load(mediator, partner, holder, adapterClassName, partnerAd, AHAdAnalyzedResult.WILL_ANALYZE_ON_DISPLAY);
    }

    /** The host hands the SDK its holder and callback; GMA loads the ad the named partner's adapter filled. */
    private void load(AdSdk mediator, AdSdk partner, Object holder, String adapterClassName, Object partnerAd,
                      AHAdAnalyzedResult result) throws Exception {
        AdHost host = AdHost.targeting(activity, mediator, partner);
        AdMobRewardedLoadCallbackTest.AppCallback app = new AdMobRewardedLoadCallbackTest.AppCallback();
        RewardedAdLoadCallback sdkCallback = (RewardedAdLoadCallback)
                MibeFen.addFullscreenAd(mediator, AdFormat.REWARDED, holder, host, app);
        FilledRewarded ad = new FilledRewarded(new ResponseInfo(adapterClassName), partnerAd);
        sdkCallback.onAdLoaded(ad);
        for (int i = 0; i < 5 && (app.loaded == null || host.results.isEmpty()); i++) run(1);
        assertSame(ad, app.loaded);
        host.assertOnlyResult(result, partnerAd, mediator);
    }

    /** A GMA rewarded ad filled through mediation: its response names the adapter, which holds the partner's ad. */
    private static final class FilledRewarded extends GamRewardedTest.LoadedRewarded {
        private final ResponseInfo responseInfo;
        private final Object mediatedAd;

        FilledRewarded(ResponseInfo responseInfo, Object mediatedAd) {
            this.responseInfo = responseInfo;
            this.mediatedAd = mediatedAd;
        }

        @Override
        public ResponseInfo getResponseInfo() {
            return responseInfo;
        }
    }
}
